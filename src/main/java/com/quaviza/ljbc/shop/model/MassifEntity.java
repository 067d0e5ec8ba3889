/*
 * Wraps a list of CommentEntity; the getter and setter pass the list reference itself, so this
 * object and its caller share one list.
 */
package com.quaviza.ljbc.shop.model;

import java.util.List;

public class MassifEntity {

    private List<CommentEntity> comments;

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }
}
