package model;

/**
 * One row of a chat screen's message list (ChatActivity, ChatActivity2), shown by
 * app.social.MessageAdapter: sent marks the user's own messages, status is 0 sent, 1 delivered,
 * 2 seen (ChatActivity.refreshMessageStates updates it in place).
 */
public class ChatMessage {
    public int id;
    public String time;
    public int userId;
    public String content;
    public boolean sent;
    public int status;

    public ChatMessage(int id, String time, int userId, String content, boolean sent, int status) {
        this.id = id;
        this.time = time;
        this.userId = userId;
        this.content = content;
        this.sent = sent;
        this.status = status;
    }
}
