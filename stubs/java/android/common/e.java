// Stand-in for the update SDK's update-check result callback.
package android.common;

public interface e {
    void a(int code);
}
