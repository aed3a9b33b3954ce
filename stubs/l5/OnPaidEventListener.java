// Stand-in for AdMob's paid-event listener.
package l5;

public interface OnPaidEventListener {
    void onPaidEvent(g_2 value);
}
