// Stand-in for the ad SDK's banner button type.
package android.common;

public enum AdButtonType {
    AdFree_Button
}
