/*
 * Opens the comment list of farm "1" and checks its three comments, then taps a picture in the
 * first comment and follows the launched Intent into the photo browser. There it checks the
 * position label as the pager moves.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;

public class CommentActivityTest extends OrderTestBase {

    @Test
    public void farmCommentsShowAndAPictureOpensInTheBrowser() {
        CommentActivity comments = start(CommentActivity.class, new Intent().putExtra("Location", "1").putExtra("name", "五常稻田"));
        RecyclerView list = comments.findViewById(R.id.commentList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(find(list, "马立新"));
        assertNotNull(find(list, "五常稻田"));

        // image2 is the second picture, so the browser gets LOCATION "1", a zero-based index, and
        // its label reads "2/3".
        list.getChildAt(0).findViewById(R.id.image2).performClick();
        Intent browse = started();
        assertEquals(PhotoBrowse.class.getName(), browse.getComponent().getClassName());
        assertEquals("1", browse.getStringExtra("LOCATION"));

        PhotoBrowse photos = start(PhotoBrowse.class, browse);
        assertEquals("2/3", ((TextView) photos.findViewById(R.id.photo_location)).getText().toString());
        ViewPager pager = photos.findViewById(R.id.view_page_photo);
        // The label is the one-based page over the count, so page index 2 of 3 shows "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) photos.findViewById(R.id.photo_location)).getText().toString());
    }
}
