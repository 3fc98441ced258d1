package app.category;

import java.util.List;

/** A row of the pages or categories tree: its id, title, parent's id and children. */
public class CategoryItem {
    public String id;
    public String title;
    public String parentId;
    /**
     * The parent accessors read and write parentId; there is no separate field.
     */
    public String getParent() { return parentId; }
    public void setParent(String parent) { parentId = parent; }
    public List<CategoryItem> children;
}
