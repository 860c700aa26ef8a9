package app.model;

/**
 * One chat line shown by app.chat.MessageAdapter. isMine marks the user's own messages; status is
 * 0 sent, 1 delivered, 2 seen.
 */
public class Message {
    public int id;
    public String time;
    public int userId;
    public String content;
    public boolean isMine;
    public int status;

    public Message(int id, String time, int userId, String content, boolean isMine, int status) {
        this.id = id;
        this.time = time;
        this.userId = userId;
        this.content = content;
        this.isMine = isMine;
        this.status = status;
    }
}
