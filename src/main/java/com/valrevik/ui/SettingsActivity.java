/*
 * Builds the settings screen in code. onCreate appends groups of rows to a list container,
 * separated by spacers and section headers: optional recommendations, sleep, update, feedback and
 * about. Check rows keep their state in the default SharedPreferences under their tag and read it
 * back on creation. Icon rows carry a string tag and send clicks to onClick, which dispatches by
 * that tag. The autosleep switch also retitles and enables or disables the sleep-time row, whose
 * time picker is dialog id 1.
 */
package com.valrevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.common.AppHelper;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.widget.TitleView;
import com.valrevik.dialog.AppPreferences;
import com.dramenia.FeedbackHelper;

import java.util.Calendar;

public class SettingsActivity extends BaseAdActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout container;
    private TitleView titleView;

    /**
     * Set to this at the start of onCreate. Every row builder inflates through it, so none may run
     * before that assignment.
     */
    private Activity activity;
    /**
     * Loaded in onCreate. Rows given a null icon hide their icon view instead of showing this one.
     */
    private Drawable defaultIcon;

    /**
     * Appends a spacer layout into group. With a non-null root, View.inflate attaches the spacer
     * and returns the root, not the spacer.
     */
    private View inflateGroup(ViewGroup group)
    {
        return View.inflate(this.activity, R.layout.setting_menu_spacer, group);
    }

    /**
     * Builds a clickable row: hides the detail arrow, fills the title and summary, shows the icon
     * or hides its view when it is null, and tags the row so onClick can tell rows apart. It is
     * inflated without a parent, so the caller must add it to a group.
     */
    private View createIconItem(String tag, String title, String caption, Drawable icon)
    {
        View view = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_menu_item_with_detail, null, false);
        ((ImageView)view.findViewById(R.id.setting_menu_item_detail)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.setting_menu_title)).setText(title);
        ((TextView)view.findViewById(R.id.setting_menu_summary)).setText(caption);
        ImageView iconView = (ImageView)view.findViewById(R.id.setting_menu_item_icon);
        if (icon == null)
            iconView.setVisibility(View.GONE);
        else
            iconView.setImageDrawable(icon);
        view.setTag(tag);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Builds a row whose checkbox shows the stored preference under tag. The checked argument is
     * used only as the default when no value is stored.
     */
    private View createCheckItem(String tag, String title, String caption, boolean checked)
    {
        View view = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_menu_item_check, null, false);
        ((ImageView)view.findViewById(R.id.setting_menu_item_detail)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.setting_menu_title)).setText(title);
        ((TextView)view.findViewById(R.id.setting_menu_summary)).setText(caption);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.setting_menu_check);
        // The tag goes on the checkbox rather than the row, because onCheckedChanged reads the key
        // from the button that changed.
        checkBox.setTag(tag);
        checkBox.setChecked(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(tag, checked));
        // The listener is attached after setChecked, so loading the stored value neither writes it
        // back nor runs the autosleep branch.
        checkBox.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Static entry point other screens use to open settings, such as the main list's settings
     * button.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    private TextView createHeader(String title)
    {
        // The section_header layout's root must be a TextView, or this cast fails.
        TextView header = (TextView)((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.section_header, null, false);
        header.setText(title);
        return header;
    }

    private ViewGroup createGroup()
    {
        // The setting_menu_group layout's root must be a ViewGroup, because rows are added into
        // it.
        return (ViewGroup)((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_menu_group, null, false);
    }

    /**
     * Adds a transparent 10 dp gap to the container. The 10 is scaled by display density and
     * rounded, so density 1.5 gives 15 px and density 2.75 gives 28 px (27.5 rounded up).
     */
    private void addSpacer()
    {
        View spacer = new View(this.activity);
        spacer.setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(10.0F * density));
        container.addView(spacer, params);
    }

    /**
     * Reads versionName from this app's own PackageInfo. If the lookup fails, it prints the stack
     * trace and returns an empty string, so the update row's title reads "手动检查更新(当前版本)".
     */
    private String getVersionName()
    {
        String versionName = "";
        try
        {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        String key = (String)buttonView.getTag();
        // Saves every checkbox change under its tag. commit writes synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean(key, isChecked).commit();
        // For autosleep, the sleep row is updated to match the switch, using the same titles
        // onCreate sets at startup.
        if (key.equals("autosleep"))
        {
            TextView sleepTitle = (TextView)this.sleepTimeItem.findViewById(R.id.setting_menu_title);
            if (isChecked)
            {
                // The time comes from AppPreferences' timeString, with "0时30分" when none is
                // stored, not from the default preferences that hold the flag.
                String title = "设置睡眠时间" + "(" + this.settings.getPreferences().getString("timeString", "0时30分") + ")";
                sleepTitle.setText(title);
                this.sleepTimeItem.setClickable(true);
            }
            else
            {
                sleepTitle.setText("设置睡眠时间(未设置)");
                // With autosleep off, the row stays visible but no longer reacts to taps.
                this.sleepTimeItem.setClickable(false);
            }
        }
    }

    public void onClick(View view)
    {
        // Check rows have no click listener on the row itself, so only tagged icon rows reach
        // here. Each comparison starts from the literal, so a missing tag just matches nothing.
        String tag = (String)view.getTag();
        if ("handupdate".equals(tag))
        {
            // The update check reports back through SettingsUpdateListener, which holds this
            // activity.
            AppHelper.getInstance(getParent()).checkUpdate(this, new SettingsUpdateListener(this));
        }
        else if ("about".equals(tag))
        {
            startActivity(new Intent(this, AboutActivity.class));
        }
        else if ("feedback".equals(tag))
        {
            FeedbackHelper.show(this);
        }
        else if ("sleeptime".equals(tag))
        {
            // Shows the managed dialog built by onCreateDialog(1). Android creates it on first use
            // and reuses it afterwards.
            showDialog(1);
        }
        else if ("command".equals(tag))
        {
            // The instance from getInstance is discarded; the recommendations screen comes from
            // the static call below.
            AppHelper.getInstance(getParent());
            AppHelper.showRecommendations(this, false);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_menu);
        // This must come before any row builder below.
        this.activity = this;
        this.settings = new AppPreferences(this.activity);
        this.defaultIcon = this.activity.getResources().getDrawable(R.drawable.ic_default_setting);
        this.container = ((LinearLayout)findViewById(R.id.list_container));
        this.titleView = ((TitleView)findViewById(R.id.title_view));
        titleView.getRightButton().setVisibility(View.GONE);
        this.titleView.setLeftButton("返回", new SettingsBackClickListener(this));
        // The recommendations group is added only when AppHelper reports it enabled. Otherwise the
        // general-settings header opens the list.
        if (AppHelper.getInstance(getParent()).isRecommendEnabled())
        {
            addSpacer();
            ViewGroup menuGroup = createGroup();
            menuGroup.addView(createIconItem("command", "精品推荐", "更多好用的应用软件", null));
            this.container.addView(menuGroup);
        }
        addSpacer();
        this.container.addView(createHeader("常规设置"));
        ViewGroup menuGroup = createGroup();
        // Read once and used both as the checkbox default and for the sleep row's first state.
        // Later toggles go through onCheckedChanged instead.
        boolean autoSleep = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("autosleep", false);
        menuGroup.addView(createCheckItem("autosleep", "自动睡眠", "设置时间内自动停止播放", autoSleep));
        // Each inflateGroup call puts a spacer between two rows of the same group.
        inflateGroup(menuGroup);
        // Kept in a field so onCheckedChanged can retitle it and change whether it is clickable.
        this.sleepTimeItem = createIconItem("sleeptime", "设置睡眠时间", "设置自动睡眠时间，在多少分钟后关闭软件", this.defaultIcon);
        if (autoSleep) {
            String title = "设置睡眠时间" + "(" + this.settings.getPreferences().getString("timeString", "0时30分") + ")";
            ((TextView) sleepTimeItem.findViewById(R.id.setting_menu_title)).setText(title);
            this.sleepTimeItem.setClickable(true);
        }
        else {
            ((TextView) sleepTimeItem.findViewById(R.id.setting_menu_title)).setText("设置睡眠时间(未设置)");
            this.sleepTimeItem.setClickable(false);
        }

        menuGroup.addView(this.sleepTimeItem);
        this.container.addView(menuGroup);
        addSpacer();
        this.container.addView(createHeader("更新设置"));
        ViewGroup updateGroup = createGroup();
        // autoupdate and newbooks default to on when nothing is stored, while autosleep defaults
        // to off.
        updateGroup.addView(createCheckItem("autoupdate", "自动更新", "自动检查是否有最新的版本", PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("autoupdate", true)));
        inflateGroup(updateGroup);
        // Kept in a field so setVersionColor can grey its title later.
        this.updateItem = createIconItem("handupdate", "手动检查更新(当前版本" + getVersionName() + ")", "检查是否有最新的版本", null);
        updateGroup.addView(this.updateItem);
        inflateGroup(updateGroup);
        updateGroup.addView(createCheckItem("newbooks", "书籍更新提示", "是否提示每天更新书籍数量", PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("newbooks", true)));
        this.container.addView(updateGroup);
        addSpacer();
        this.container.addView(createHeader("其他设置"));
        ViewGroup otherGroup = createGroup();
        otherGroup.addView(createIconItem("feedback", "建议反馈", "期待你宝贵的意见及对软件的改进建议", this.defaultIcon));
        inflateGroup(otherGroup);
        otherGroup.addView(createIconItem("about", "关于", "软件版本信息", this.defaultIcon));
        this.container.addView(otherGroup);
    }

    View sleepTimeItem;
    View updateItem;
    AppPreferences settings;
    int active = 0;

    protected void onPause()
    {
        super.onPause();
        // Set to 0 on every pause.
        this.active = 0;
    }

    /**
     * Greys the manual-update row's title once a check finds that this version is current.
     */
    void setVersionColor()
    {
        ((TextView) this.updateItem.findViewById(R.id.setting_menu_title)).setTextColor(Color.GRAY);
    }

    private Calendar calendar = null;
    /**
     * Builds the managed dialogs. Id 1 is the sleep-time picker; any other id gets null and shows
     * no dialog.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
        case 1:
            // Holds the current time at the moment the picker is created.
            calendar = Calendar.getInstance();

            // Opens at 0 hours 30 minutes in 24-hour mode, the same as the "0时30分" default title.
            // The chosen time goes to SleepTimeSetListener.
            dialog = new TimePickerDialog(this, new SleepTimeSetListener(this), 0, 30, true);
            break;
        default:
            break;
        }
        return dialog;
    }
}
