/*
 * Voice settings screen. It shows the current speed and speaker from AutoScrollSettings and lets
 * the user change both. Tapping the speaker row opens a context menu of six voices whose item ids
 * are the voice ids, and picking one saves it with setRole and shows its name. Tapping the speed
 * row opens a SeekBarDialog (id 0) set to the stored speed, whose changes go to
 * TtsSpeedChangeListener. onResume refreshes both labels from the stored values.
 */
package com.valrevik.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valrevik.R;
import com.valrevik.base.BaseAdActivity;
import com.valrevik.base.widget.SeekBarDialog;
import com.valrevik.base.widget.TitleView;
import com.valrevik.core.settings.AutoScrollSettings;

import java.util.ArrayList;
import java.util.List;

public class TtsSettingActivity extends BaseAdActivity implements View.OnClickListener {

	TextView speedView;
	private TextView speakerNameView;// 发音人名称
	private View speakerButton;
    /**
     * speakerNames and speakerIds are parallel lists: the name at index i belongs to the id at
     * index i, so the two must be edited together.
     */
    private static final List speakerNames = new ArrayList();
    private static final List speakerIds = new ArrayList();
    static {
        speakerNames.add("晓燕(女声)");
        speakerNames.add("许多(男声)");
        speakerNames.add("晓萍（女声)");
        speakerNames.add("小峰(男声)");
        speakerNames.add("许宝宝(童声)");
        speakerNames.add("许久(男声)");

        // For example, id 52 is at index 1, so indexOf(52) returns 1 and the label shows "许多(男声)".
        speakerIds.add(3);
        speakerIds.add(52);
        speakerIds.add(53);
        speakerIds.add(4);
        speakerIds.add(55);
        speakerIds.add(51);
    }

    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tts_setting);
        // Loaded here, before onResume reads the speed and role from it.
        AutoScrollSettings.load(this);
        TitleView titleView = (TitleView)findViewById(R.id.title_view);
        titleView.setTitle("语音设置");
        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setLeftButton("返回", new TtsSettingBackClickListener(this));
        speedView = (TextView) findViewById(R.id.setting_menu_speed_pitch);
        speakerNameView = (TextView) findViewById(R.id.setting_menu_speaker);
        speakerButton = findViewById(R.id.layout_speaker);
        speakerButton.setOnClickListener(this);
        // Registering the row lets a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(speakerButton);
        findViewById(R.id.layout_speed_pitch).setOnClickListener(this);
	}

    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        if (view.getId() == R.id.layout_speaker) {
            for(int i = 0; i < speakerIds.size(); i++) {
                // The menu item id is the voice id itself, so a selection can be saved without an
                // index lookup.
                contextMenu.add(0, (Integer)speakerIds.get(i), 0, (CharSequence)speakerNames.get(i));
            }
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        AutoScrollSettings.setRole(this, item.getItemId());
        // The int item id is boxed to an Integer, so indexOf matches the list entry by equals.
        speakerNameView.setText((CharSequence)(speakerNames.get(speakerIds.indexOf(item.getItemId()))));
        return true;
    }


	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.layout_speaker:
                // A plain tap triggers a long click, so a single tap also opens the voice menu.
                speakerButton.performLongClick();
                break;
            case R.id.layout_speed_pitch:
                showDialog(0);
                break;
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 0) {
            // Built once by Android for id 0. Its current value is set in onPrepareDialog instead
            // of here.
            SeekBarDialog seekBarDialog = new SeekBarDialog(this);
            seekBarDialog.setOnSeekBarChangeListener(new TtsSpeedChangeListener(this));
            dialog =  seekBarDialog;
        } else
            dialog = super.onCreateDialog(id);
		return dialog;
	}

	/**
	 * Runs before every showing, so the seek bar shows the stored speed even though the dialog is
	 * reused. The cast comes before the id check, so every dialog passed in must be a
	 * SeekBarDialog.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
        SeekBarDialog seekBarDialog = (SeekBarDialog) dialog;
        if (id == 0) {
            seekBarDialog.setProgress(AutoScrollSettings.getSpeed());
        }
    }

	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so values changed in the dialog or the menu appear when the
		// user comes back.
		speedView.setText(String.valueOf(AutoScrollSettings.getSpeed()));
        // The stored role must be one of the six ids. Otherwise indexOf returns -1 and get throws.
        speakerNameView.setText((CharSequence)(speakerNames.get(speakerIds.indexOf(AutoScrollSettings.getRole()))));
    }
}
