/*
 * Response payload with a single GuideTag object decoded from the JSON key "tags".
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.GuideTag;

public class GuideTagsData {
    private GuideTag tags;

    public GuideTag getTags() {
        return tags;
    }

    public void setTags(GuideTag tags) {
        this.tags = tags;
    }
}
