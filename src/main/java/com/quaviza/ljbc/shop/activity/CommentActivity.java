/*
 * Shows a vertical list of comments for one of three fixed groups of comments, chosen by the
 * "Location" intent extra. getData builds the groups in memory on every call, and initData picks
 * one group by index. initData hands that group's comments to CommentAdapter, together with the
 * "name" extra passed through unchanged. The comment URLs are all built from AppInfo.IMGURL.
 */
package com.quaviza.ljbc.shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.CommentAdapter;
import com.quaviza.ljbc.shop.model.CommentEntity;
import com.quaviza.ljbc.shop.model.MassifEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {

    private RecyclerView commentList;
    /**
     * Holds the groups that initData indexes into; it is replaced by the list returned from
     * getData rather than filled in place.
     */
    private List<MassifEntity> list = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        title.setText("评价");
        commentList = (RecyclerView) findViewById(R.id.commentList);

        // A LinearLayoutManager built from just a context lays items out vertically, so the
        // comments appear in a single scrolling column.
        commentList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        // The back area closes this screen and returns to the previous activity without passing
        // back a result.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Empties the initial list before the field is pointed at the fresh list from getData, so
        // the old list is not reused.
        list.clear();
        list = getData();

        // The "Location" extra must be a decimal string naming a group index from 0 to 2, because
        // getData returns three groups. For example, "1" selects the second group, which has three
        // comments. If the extra is missing or not a number, Integer.valueOf throws a
        // NumberFormatException, and an index of 3 or more makes list.get throw.
        int  Location = Integer.valueOf(getIntent().getStringExtra("Location"));

        // Uses commentList, which initView assigns, so initView must run before this method. The
        // "name" extra goes to the adapter exactly as received, and may be null if the caller did
        // not set it.
        commentList.setAdapter(new CommentAdapter(CommentActivity.this,list.get(Location).getComments(),getIntent().getStringExtra("name")));

    }

    /**
     * Builds three groups in a fixed order each time it is called, holding six, three and two
     * comments. Each comment gets a display name, a time string, body text, an avatar URL and
     * three image URLs. A group's position in the returned list is the index that the "Location"
     * extra selects.
     */
    public  List<MassifEntity> getData() {
        List<MassifEntity> massifs = new ArrayList<>();

        // One list variable is reused for all three groups, and it is reassigned to a new
        // ArrayList before each later group is filled.
        List<CommentEntity> commentEntities = new ArrayList<>();
        // A new CommentEntity is created before each comment is filled. Refilling a single object
        // would add the same instance to the list several times, each showing the last values set.
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setName("周小安");
        commentEntity.setTime("2018-09-13");
        commentEntity.setContent("全家一起去参与认养种植，自己认养种植的的大米真没有让我失望，没有抛光，保留了大米表皮的胚芽。还有做出来的米饭是有一点淡淡米香味，口感非常的好，有嚼劲，不吃菜也能一碗米饭，女儿也很开心，真的是很难忘的经历。");
        // Each URL is AppInfo.IMGURL followed by a path that starts with a slash, so IMGURL itself
        // must not end with one.
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_one.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_one_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_one_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_one_three.jpg");
        commentEntities.add(commentEntity);
        // A fresh object is created for the second comment, for the reason noted above.
        commentEntity = new CommentEntity();
        commentEntity.setName("吴明远");
        commentEntity.setTime("2018-09-08");
        commentEntity.setContent("认养的大米终于到了收获日子，下单三天就到了，晚上就蒸了米饭，真心的不错，没有让我失望，米饭又香又有较劲。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_two.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_two_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_two_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_two_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("郑佳");
        commentEntity.setTime("2018-09-05");
        commentEntity.setContent("货已收到，开袋既有喷香味道，非常好，纯天然，自己认养的大米,放心！！！  开饭啦！！");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_three.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_three_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_three_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_three_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("孙悦");
        commentEntity.setTime("2018-08-29");
        commentEntity.setContent("有嚼劲，香味适中，天然米香，洗一遍，泡一小时，水米一样量煮起来非常的棒，非常的好吃 。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_four.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_four_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_four_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_four_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("何芳");
        commentEntity.setTime("2018-08-25");
        commentEntity.setContent("快递小哥完整无缺地把东西送到家门口，很好，感谢这样的平台。品质有保障，快递给力、比超市便宜、营养丰富、口感不错。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_fir.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_fir_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_fir_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_fir_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("林夏");
        commentEntity.setTime("2018-08-17");
        commentEntity.setContent("大米真的是非常好吃，以后就认准这种模式了，非常的营养健康。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_six.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_one_six_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_one_six_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_one_six_three.jpg");
        commentEntities.add(commentEntity);
        

        // The first group, at index 0, gets the six comments built so far.
        MassifEntity massifEntity = new MassifEntity();
        massifEntity.setComments(commentEntities);
        massifs.add(massifEntity);

        // Starts a separate list for the second group (index 1), so its three comments are not
        // appended to the list given to the first group.
        commentEntities = new ArrayList<>();
        commentEntity = new CommentEntity();
        commentEntity.setName("马立新");
        commentEntity.setTime("2018-09-12");
        commentEntity.setContent("基地非常的正规，大米回来了，做出的米饭真的非常的好吃，满屋子都有香味，非常的有嚼劲，以后就认准这里的大米了。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_sev.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_two_one_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_two_one_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_two_one_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("冯欣");
        commentEntity.setTime("2018-09-09");
        commentEntity.setContent("大米回来了第一件事就是做饭，法国的香醋炒的绿色蔬菜，配上一杯咖啡，最重要的就是这碗米，香甜可口有嚼劲，生活真的很美好，哈哈。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_eig.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_two_two_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_two_two_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_two_two_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("许诺");
        commentEntity.setTime("2018-09-04");
        commentEntity.setContent("一看就是新米，到家的时候就已经闻到了很浓的米香味，快递小哥也非常的给力，那么重的米给我扛了上来。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_nine.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_two_three_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_two_three_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_two_three_three.jpg");
        commentEntities.add(commentEntity);

        massifEntity = new MassifEntity();
        massifEntity.setComments(commentEntities);
        massifs.add(massifEntity);

        // A new list again, for the third group (index 2), which holds two comments.
        commentEntities = new ArrayList<>();

        commentEntity = new CommentEntity();
        commentEntity.setName("邓文华");
        commentEntity.setTime("2018-09-11");
        commentEntity.setContent("大米收到了，中午立刻煮了饭，一股米香味，熟了一层亮光，好米，以后吃米就定你家不再换了，自己认养的米就是不一样。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_ten.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_three_one_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_three_one_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_three_one_three.jpg");
        commentEntities.add(commentEntity);
        commentEntity = new CommentEntity();
        commentEntity.setName("谢婷");
        commentEntity.setTime("2018-09-07");
        commentEntity.setContent("收到后吃了一顿，家人都感觉不错，我也感觉好吃，以后就买这家的米了，未来的食品健康的环境，看得见的品质是最重要的。");
        commentEntity.setPhoto(AppInfo.IMGURL + "/images/photo/portrait_ele.jpg");
        commentEntity.setUrl1(AppInfo.IMGURL + "/images/photo/comment_three_two_one.jpg");
        commentEntity.setUrl2(AppInfo.IMGURL + "/images/photo/comment_three_two_two.jpg");
        commentEntity.setUrl3(AppInfo.IMGURL + "/images/photo/comment_three_two_three.jpg");
        commentEntities.add(commentEntity);

        massifEntity = new MassifEntity();
        massifEntity.setComments(commentEntities);
        massifs.add(massifEntity);

        // Three groups are returned, so the valid values for the "Location" extra are 0, 1 and 2.
        return massifs;
    }
}
