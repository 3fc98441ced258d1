package app.category;

import java.util.ArrayList;

import app.filteritem.FilterItem;
import model.ColorSet;

/**
 * One row of a custom page. type: 1 title, 2 heading, 3 paragraph, 4 and 11 image, 5 gallery, 6 code,
 * 7 button, 8 spacer, 9 separator, 12 post header, 13 tags, 15 video file, 16 embedded video. The post
 * header shows its text (the title) as the description, the author's name and the date as the two
 * lines beside the author's picture (iconUrl), and its categories as links (items).
 */
public class PageData {
    /**
     * The codes are listed in the class comment. An unset type is 0, which matches none of them.
     */
    private int type;
    private String text;
    private String link;
    private String imageUrl;
    /**
     * Video sizes are floats and are 0 when unset.
     */
    private float videoHeight;
    private float videoWidth;
    private int alignment;
    private String aspectRatio;
    private ArrayList<String> galleryImages;
    /**
     * Unlike the int fields, columns is an Integer and can be null when not given.
     */
    private Integer columns;
    private ColorSet buttonColor;
    private ColorSet textColor;
    private ColorSet dividerColor;
    private String target;
    /**
     * The spacer height is kept as a string, not as a number.
     */
    private String height;
    private String date;
    private String authorName;
    /**
     * Categories and tags are stored apart, and getItems picks one of them by type.
     */
    private ArrayList<FilterItem> categories;
    private ArrayList<FilterItem> tags;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public float getVideoHeight() { return videoHeight; }
    public void setVideoHeight(float videoHeight) { this.videoHeight = videoHeight; }
    public float getVideoWidth() { return videoWidth; }
    public void setVideoWidth(float videoWidth) { this.videoWidth = videoWidth; }
    /** 1 right, 2 left, 3 centre; 0 when not set. */
    public int getAlignment() { return alignment; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public String getAspectRatio() { return aspectRatio; }
    public void setAspectRatio(String aspectRatio) { this.aspectRatio = aspectRatio; }
    public ArrayList<String> getGalleryImages() { return galleryImages; }
    public void setGalleryImages(ArrayList<String> galleryImages) { this.galleryImages = galleryImages; }
    public Integer getColumns() { return columns; }
    public void setColumns(Integer columns) { this.columns = columns; }
    public ColorSet getButtonColor() { return buttonColor; }
    public void setButtonColor(ColorSet buttonColor) { this.buttonColor = buttonColor; }
    public ColorSet getTextColor() { return textColor; }
    public void setTextColor(ColorSet textColor) { this.textColor = textColor; }
    public ColorSet getDividerColor() { return dividerColor; }
    public void setDividerColor(ColorSet dividerColor) { this.dividerColor = dividerColor; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    /**
     * Date, author and categories are only set for a post header. The tags row sets only tags.
     */
    public void setDate(String date) { this.date = date; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public void setCategories(ArrayList<FilterItem> categories) { this.categories = categories; }
    public void setTags(ArrayList<FilterItem> tags) { this.tags = tags; }

    /** The post header's links (its categories) or the tags row's chips. */
    public ArrayList<FilterItem> getItems() { return type == 13 ? tags : categories; }
    /**
     * The post header getters reuse the shared fields: description is text, the icon is imageUrl,
     * the primary line is the author and the secondary line is the date.
     */
    public String getDescription() { return text; }
    public String getIconUrl() { return imageUrl; }
    public String getPrimaryText() { return authorName; }
    public String getSecondaryText() { return date; }
}
