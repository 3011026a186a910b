package cn.wildfirechat.message;

/**
 * 碳币消息: the app's own chat content telling a friend about carbon coins (a title and a text).
 */
public class CarbonCoinContent extends MessageContent {
    private String title;
    private String content;

    public CarbonCoinContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
