package app.update;

public class UpdateInfo {
    private String filePath;
    private String url;

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
