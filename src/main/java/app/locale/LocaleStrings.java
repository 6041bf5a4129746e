package app.locale;

/**
 * The alerts screens' texts in each language the chart serves, indexed by language: 0 English,
 * 1 Simplified Chinese, 2 Traditional Chinese (the chart's locales en, zh and zh_hk).
 */
public final class LocaleStrings {
    /**
     * The language in use; the app shows English.
     */
    public static int language = 0;

    public static final String[] alertsTitles = {"Alerts", "警报", "警報"};
    public static final String[] unavailableMessages = {
            "The chart is not available yet. Please try again later.",
            "图表暂时不可用，请稍后再试。",
            "圖表暫時不可用，請稍後再試。"};
    public static final String[] dialogTitles = {"Connection", "连接", "連線"};
    public static final String[] dialogMessages = {
            "The alerts could not be loaded. Try again?",
            "无法载入警报。要再试一次吗？",
            "無法載入警報。要再試一次嗎？"};
    public static final String[] dialogPositive = {"Retry", "重试", "重試"};
    public static final String[] dialogNegative = {"Close", "关闭", "關閉"};

    private LocaleStrings() {
    }
}
