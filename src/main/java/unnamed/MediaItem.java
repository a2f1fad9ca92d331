package unnamed;

import android.graphics.Bitmap;

/**
 * One phone item offered for transfer: a picture, video, music file, contact or calendar event.
 * Files carry a path, contacts a name and number (and their raw contact's uri in path), calendar
 * events their JSON in content. Items sort by name.
 */
public class MediaItem implements Comparable<MediaItem> {
    public String name = "";
    public String path = "";
    public String number = "";
    public String content = "";
    public String title = "";
    public String groupName = "";
    public int type;
    public long size;
    public long dateAdded;
    public boolean checked;
    public Bitmap bitmap;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String filePath) {
        path = filePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(MediaItem other) {
        return name.compareTo(other.name);
    }
}
