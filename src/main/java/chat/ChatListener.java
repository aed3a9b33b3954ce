package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Row actions of ChatAdapter; ChatActivity handles them.
 */
public interface ChatListener {
    void onShare(String text);

    void onCopy(String text);

    // Asks for a reply to the sent text.
    void onReply(String text);

    // clickCallback shows the whole text; it may be null.
    void onMore(Function0<Unit> clickCallback);
}
