/*
 * Fragment base that places a pull-to-refresh frame inside BaseFragment's shell and switches
 * between a content area and an empty or error panel. initView finds the frame and both panels in
 * the layout from getLayout, installs a classic header, and starts in the content state. Pulling
 * the frame down calls startRefresh on this fragment through the RefreshComplete interface.
 * Concrete subclasses decide what a refresh loads and then call setContentView to show the
 * outcome.
 */
package com.quaviza.ljbc.shop.fragment.base;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.em.RefreshViewType;
import com.quaviza.ljbc.shop.linstener.RefreshComplete;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public abstract class RefreshFragment  extends BaseFragment implements RefreshComplete{

   private AnimationDrawable animationDrawable1;
   private ImageView refreshingView;
   /**
    * Points at this fragment itself and is set at the start of initView, so the pull handler
    * reaches the subclass's startRefresh.
    */
   private RefreshComplete complete;
   protected PtrClassicFrameLayout ptrClassicFrameLayout;
   /**
    * pullLayout holds the content. emptyLayout holds the image and text for the EMPTY and ERROR
    * states. setContentView keeps only one of the two visible.
    */
   private LinearLayout pullLayout,emptyLayout;
   private ImageView mIv_error_img;
   private TextView mTv_error_text;
   public View scrView;

   /**
    * BaseFragment's setView is private, so this method does not override it. onCreateView still
    * adds getLayout into the shell's content area, and this method adds a layout into pullLayout
    * only when a subclass calls it after initView has found pullLayout.
    */
   public void setView(@LayoutRes int resource){
      if(pullLayout!=null){
         View views = View.inflate(getActivity(), resource, null);
         pullLayout.addView(views,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
      }
   }
   @Override
   public void initView(View view) {
      complete=this;
      ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
      pullLayout=  (LinearLayout) view.findViewById(R.id.pullLayout);
      emptyLayout=  (LinearLayout) view.findViewById(R.id.emptyLayout);
      mIv_error_img=  (ImageView) view.findViewById(R.id.iv_error_img);
      mTv_error_text=  (TextView) view.findViewById(R.id.tv_error_text);
      // The frame must be found before initFrameLayout installs its header and handler. The
      // starting state is CONTENT, whose branch ignores the message and image.
      initFrameLayout();
      setContentView(RefreshViewType.CONTENT,null,0);
   }

   private void initFrameLayout() {
      PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
      // Left and top padding of 20 dp each, converted to pixels for the screen density.
      header.setPadding( PtrLocalDisplay.dp2px(20),  PtrLocalDisplay.dp2px(20), 0, 0);
      ptrClassicFrameLayout.setHeaderView(header);
      ptrClassicFrameLayout.addPtrUIHandler(header);
      ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler()  {
         @Override
         public void onRefreshBegin(PtrFrameLayout frame) {
            complete.startRefresh();
         }
         @Override
         public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Uses the library's default test of whether the content can be pulled down before a
            // refresh may begin.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
         }
      });
   }

    public void setScrView(View scrView) {
        this.scrView = scrView;
    }

@Override
   public int getLayout() {
      return R.layout.activity_base_refresh;
   }

   //显示不同的状态布局
   public void setContentView(RefreshViewType type,String showMessage,int imgResourceId){

     // A type that matches none of the three branches, such as null, changes nothing. Any
     // exception, for example from a bad image id or from views not yet found, is caught and
     // logged through TLog, which can leave the panels partly updated.
     try{
         if(type==RefreshViewType.CONTENT){
            emptyLayout.setVisibility(View.GONE);
            pullLayout.setVisibility(View.VISIBLE);
          }
         // EMPTY and ERROR show the same panel. An image id of 0 picks R.mipmap.searchkong, so
         // setContentView(ERROR, msg, 0) shows that image with msg, while a non-zero id is used as
         // given.
         if(type==RefreshViewType.EMPTY){
            emptyLayout.setVisibility(View.VISIBLE);
            pullLayout.setVisibility(View.GONE);
            if(imgResourceId==0){
               mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.mipmap.searchkong));
            }else {
               mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(imgResourceId));
            }
            mTv_error_text.setText(showMessage);

         }
         if(type==RefreshViewType.ERROR){
            emptyLayout.setVisibility(View.VISIBLE);
            pullLayout.setVisibility(View.GONE);
             if(imgResourceId==0){
                 mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(R.mipmap.searchkong));
             }else {
                 mIv_error_img.setBackgroundDrawable(mIv_error_img.getResources().getDrawable(imgResourceId));
             }
            mTv_error_text.setText(showMessage);
         }
      }catch (Exception e){
         e.printStackTrace();
         TLog("错误","下拉刷新没有设置错误消息与图片");
      }

   }


}
