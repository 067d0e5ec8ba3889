/*
 * Lists product comments, each carrying a product name, a short lead text, the content,
 * description, logistics-speed and service-attitude strings, and any pictures, each picture just
 * an image path.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class ViewAppraiseResponse {

    /**
     * Null when unfilled, so callers iterating it need their own null check.
     */
    private List<CommentsList> commentsList;

    public List<CommentsList> getCommentsList() {
        return commentsList;
    }

    public static class CommentsList {

        private String productName;
        private String productLeadLittle;
        private String content;
        private String description;
        private String logisticsSpeed;
        private String serviceAttitude;
        /**
         * May be null for a comment, as nothing here defaults it to an empty list.
         */
        private List<Pic> pic;

        public String getProductName() {
            return productName;
        }

        public String getProductLeadLittle() {
            return productLeadLittle;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getLogisticsSpeed() {
            return logisticsSpeed;
        }

        public String getServiceAttitude() {
            return serviceAttitude;
        }

        public List<Pic> getPic() {
            return pic;
        }
    }

    /**
     * Declared beside CommentsList rather than inside it, so it is referenced as
     * ViewAppraiseResponse.Pic.
     */
    public static class Pic {

        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }
}
