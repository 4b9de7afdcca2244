package app.update;

public class TextItem {
    public String title;
    public String description;
}
