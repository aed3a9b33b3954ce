/*
 * Holds style resource identifiers as static final int literals. The compiler copies such
 * constants into the code that reads them, so a changed value only takes effect where callers are
 * recompiled.
 */
package app.ui.styles;

public final class StyleIds {

    public static final int TextAppearance_Compat_Notification = 2131886571;
    public static final int TextAppearance_Compat_Notification_Info = 2131886572;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886574;
    public static final int TextAppearance_Compat_Notification_Time = 2131886577;
    public static final int TextAppearance_Compat_Notification_Title = 2131886579;
    public static final int Widget_Compat_NotificationActionContainer = 2131886941;
    public static final int Widget_Compat_NotificationActionText = 2131886942;
    public static final int Widget_Support_CoordinatorLayout = 2131887241;
}
