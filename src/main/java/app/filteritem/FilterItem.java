package app.filteritem;

/** A category or tag as a picker row, a header link or a tag chip shows it. */
public class FilterItem {
    /**
     * id and name start as null, and the setters accept null too.
     */
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
