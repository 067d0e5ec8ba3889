/*
 * Shows a confirm-order screen for either one product or the cart, then places the order and runs
 * Alipay or WeChat Pay. initData picks the loader from the "where" extra, and the loader fills
 * baseResponse, the shared cartListVOs list and the address, freight and price views. Submitting
 * runs a fixed callback chain: getToken, sumitOrder, getPayOne, getPayTwo, then the payment SDK.
 * Alipay results come back through mHandler; WeChat results are read in onResume, which falls back
 * to getOrderStute. Every finished payment path ends by opening PayOffActivity or OrderActivity
 * and finishing this screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.adapter.OrderOkAdapter;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.linstener.ChangePayPrice;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.model.CartListEntity;
import com.quaviza.ljbc.shop.pay.PayUtils;
import com.quaviza.ljbc.shop.response.AliPayResponse;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.OrderOkResponse;
import com.quaviza.ljbc.shop.response.PayResponse;
import com.quaviza.ljbc.shop.response.PayStuteResponse;
import com.quaviza.ljbc.shop.response.TestData;
import com.quaviza.ljbc.shop.response.TokenResponse;
import com.quaviza.ljbc.shop.response.WxResponse;
import com.quaviza.ljbc.shop.util.AuthResult;
import com.quaviza.ljbc.shop.util.NumFormat;
import com.quaviza.ljbc.shop.view.CustomExpandableListView;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderOkActivity extends BaseActivity
{
	private TextView payPrice,logistics;//TextView
	private Button addAddress,sumitOrder;//Button
	private CustomExpandableListView listView;//CustomExpandableListView
	private List<CartListEntity> cartListVOs=new ArrayList<>();
	private OrderOkAdapter orderAdapter;
	private RelativeLayout haveAddress,layoutNoAdaress;
	private TextView txtName,txtPhone,txtAddress;
	private RelativeLayout addressChange,alipayLayout,wxpayLayout;
	private ImageView wxpay,alipay;
	/**
	 * Empty means no address is chosen yet. Loaders send it only when it is non-empty, and both
	 * loads and onActivityResult overwrite it.
	 */
	private String addressId="";
	/**
	 * Either "alipay" or "wxpay", switched by the two payment rows. It is sent to ordercommit and
	 * payindexForH5 and also picks how getPayTwo parses its reply.
	 */
	private String payType="alipay";
	/**
	 * The last order preview from H5Order/info.html. The submit check, the freight in the price
	 * callback and sumitOrder's addressId all read it.
	 */
	private BaseResponse<OrderOkResponse> baseResponse;
	private String productId,goodId;
	/**
	 * "single" or "cart" from the launching intent. Any other value loads nothing.
	 */
	private String where;
	/**
	 * CSRF values from getToken. They are only valid for the sumitOrder call that getToken starts
	 * next.
	 */
	private String token="",memKey="";
	/**
	 * True only while a WeChat payment is out, so onResume knows to check its result.
	 */
	private boolean isToPay=false;
	private ProcessDialog pd;
	/**
	 * Order number returned by ordercommit, kept so getOrderStute can query the order's state
	 * later.
	 */
	private String orderSn;

	@Override
	public int getLayout()
	{
		return R.layout.activity_order_ok;
	}

	@Override
	public void initView()
	{
		AppInfo.payList.add(this);
		title.setText("确认订单");
		iv_back.setBackgroundResource(R.mipmap.returnw);
		mTv_line.setVisibility(View.GONE);
		payPrice=(TextView) findViewById(R.id.payPrice);
		logistics=(TextView) findViewById(R.id.logistics);
		addAddress=(Button)findViewById(R.id.addAddress);
		listView=findViewById(R.id.listView);
		sumitOrder=(Button) findViewById(R.id.sumitOrder);
		haveAddress=(RelativeLayout) findViewById(R.id.haveAddress);
		layoutNoAdaress=(RelativeLayout) findViewById(R.id.layoutNoAdaress);
		txtName=(TextView) findViewById(R.id.txtName);
		txtPhone=(TextView) findViewById(R.id.txtPhone);
		txtAddress=(TextView) findViewById(R.id.txtAddress);
		addressChange=(RelativeLayout) findViewById(R.id.addressChange);
		alipayLayout=(RelativeLayout) findViewById(R.id.alipayLayout);
		wxpayLayout=(RelativeLayout) findViewById(R.id.wxpayLayout);
		wxpay=(ImageView)findViewById(R.id.wxpay);
		alipay=(ImageView) findViewById(R.id.alipay);
		// The adapter gets the same list object that the loaders clear and refill, so cartListVOs
		// must never be reassigned. The price callback reads baseResponse, so it is only valid
		// after a load. Example: x "95.5" with freight "10" displays ￥ plus doubleForm("105.5").
		orderAdapter=new OrderOkAdapter(OrderOkActivity.this, cartListVOs, new ChangePayPrice(){
			public void changePrice(String x) {
				// x is the goods' new sum; the freight stays the one that the preview's total holds.
				payPrice.setText("￥"+ NumFormat.doubleForm(Double.valueOf(x)+Double.valueOf(baseResponse.getRows().getCartInfoVO().getLogisticsFeeAmount())+""));
		}});
		listView.setAdapter(orderAdapter);
	}

	@Override
	public void initListener()
	{
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Returning true consumes group clicks, so groups cannot collapse. The loaders expand
		// every group after each refresh.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				return true;
			}
		});
		addressChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(OrderOkActivity.this,ChangeAddressActivity.class);
				startActivityForResult(intent,1001);
			}
		});
		addAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(OrderOkActivity.this,AddAddressActivity.class);
				intent.putExtra("okOrder","okOrder");
				intent.putExtra("where","add");
				startActivityForResult(intent,1001);
			}
		});
		sumitOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//提交订单,调用支付
				if(baseResponse!=null&&baseResponse.getRows()!=null&&baseResponse.getRows().getAddress()!=null&&baseResponse.getRows().getAddress().getId()!=null&&!baseResponse.getRows().getAddress().getId().equals("")){pd=new ProcessDialog();
					pd.showRoundProcessDialog(OrderOkActivity.this);
					// Keeps onResume's WeChat check off until getPayTwo actually launches WeChat
					// Pay.
					isToPay=false;
					getToken();
				}else {
					showToast("请填写地址信息");
				}

			}
		});
		alipayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				wxpay.setBackgroundResource(R.mipmap.shopselect);
				alipay.setBackgroundResource(R.mipmap.shopselects);
				payType="alipay";
			}
		});
		wxpayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				wxpay.setBackgroundResource(R.mipmap.shopselects);
				alipay.setBackgroundResource(R.mipmap.shopselect);
				payType="wxpay";
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{//地址id
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code used by both the change-address and add-address screens.
		// Any result other than RESULT_OK that carries data is taken as the chosen address, and no
		// data switches to the no-address layout.
		if(requestCode==1001){
			if(resultCode!=RESULT_OK){
				if(data!=null){
					haveAddress.setVisibility(View.VISIBLE);
					layoutNoAdaress.setVisibility(View.GONE);
					String id=data.getStringExtra("addressId");
					if(baseResponse==null||baseResponse.getRows()==null){
						// Order info has not loaded: the reload below asks for it with addressId.
					}else if(baseResponse.getRows().getAddress()==null){
						AddressEntity addressEntity=new AddressEntity();
						addressEntity.setId(id);
						baseResponse.getRows().setAddress(addressEntity);
					}else {
						baseResponse.getRows().getAddress().setId(id);
					}
					String name=data.getStringExtra("addressName");
					String phone=data.getStringExtra("addressPhone");
					String address=data.getStringExtra("addressDetail");
					txtName.setText("收货人："+name);
					txtPhone.setText(phone);
					txtAddress.setText(address);
					addressId=id;
				}else {
					haveAddress.setVisibility(View.GONE);
					layoutNoAdaress.setVisibility(View.VISIBLE);
				}

			}
		}
		// Runs after every result, not only 1001, so the preview is reloaded with the current
		// addressId and its freight and total are refreshed.
		if(where!=null&&where.equals("single")){
			getGoodsForSingle();
		}else if(where!=null&&where.equals("cart")){
			getGoodsForCart();
		}

	}
	/**
	 * Second step of the chain; it needs token and memKey from getToken. On success it hands the
	 * order number and session string to getPayOne.
	 */
	public void sumitOrder(){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		params.put("addressId",baseResponse.getRows().getAddress().getId());
		params.put("paymentName","在线支付");
		params.put("paymentCode","ONLINE");
		params.put("CSRFToken",token);
		params.put("CSRFMemKey",memKey);
		params.put("productId",productId);
		params.put("productGoodId",goodId);
		params.put("payType",payType);
		// The quantity sent is the count of the first item in the first group. This needs at least
		// one group with one item, which a successful load provides.
		params.put("number",cartListVOs.get(0).getCartList().get(0).getCount());
		// where is non-null here because baseResponse, required by the submit check, is only
		// loaded when where was "single" or "cart". useType matches the one the loaders sent: 2
		// for single, 1 for cart.
		if(where.equals("single")){
			params.put("useType","2");
		}else {
			params.put("useType","1");
		}
		utils.post(AppInfo.URL+"order/ordercommit.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				BaseResponse<TestData> outBeanSumit=getGson().fromJson(json, new TypeToken<BaseResponse<TestData>>(){}.getType());
				if(outBeanSumit.isSuccess()){
					orderSn=outBeanSumit.getRows().getRelationOrderSn();
					getPayOne(outBeanSumit.getRows().getRelationOrderSn(),outBeanSumit.getRows().getPaySessionstr());
				}else {
					pd.dismiss();
					showToast("支付失败");
					finish();
				}
			}
			@Override
			public void onFail(String json) {
				finish();
				pd.dismiss();
				showToast("网络请求失败，请稍后再试！！！");
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// isToPay is only true after WeChat Pay was launched, so this runs when the user comes
		// back from it. The check waits 1500 ms before reading AppInfo.IS_PAY_WXCHARE_RESULT,
		// which getPayTwo cleared before the launch.
		if(isToPay){
			Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg){
					if(AppInfo.IS_PAY_WXCHARE_RESULT){
						if(pd!=null){
							pd.dismiss();
						}
						// With the result flag set, wxChare 0 goes to the success page, and -1 or
						// -2 go to the order list at location "1". Any other value only dismisses
						// the dialog and leaves this screen open.
						if(AppInfo.wxChare==0){
							Intent intent=new Intent();
							intent.setClass(OrderOkActivity.this,PayOffActivity.class);
							// The amount is the displayed total without the currency sign, e.g.
							// "￥105.00" becomes "105.00".
							intent.putExtra("money",payPrice.getText().toString().replace("￥",""));
							startActivity(intent);
							finish();
						}
						if(AppInfo.wxChare==-1){
							Intent intent=new Intent();
							intent.setClass(OrderOkActivity.this,OrderActivity.class);
							intent.putExtra("location","1");
							startActivity(intent);
							finish();
						}
						if(AppInfo.wxChare==-2){
							Intent intent=new Intent();
							intent.setClass(OrderOkActivity.this,OrderActivity.class);
							intent.putExtra("location","1");
							startActivity(intent);
							finish();
						}
					}else {
						// No WeChat result arrived in time, so the order state is asked from the
						// server using orderSn.
						getOrderStute();
						if(pd!=null){
							pd.dismiss();
						}
					}

				}
			};
			handler.sendEmptyMessageDelayed(0,1500);
		}
	}
	/**
	 * Created with the activity on the main thread, so messages posted by Alpay's worker thread
	 * are handled on the UI thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what==1){
				// msg.obj is the map returned by PayTask.payV2, passed on by Alpay with what 1.
				@SuppressWarnings("unchecked") AuthResult authResult=new AuthResult((Map<String,String>)msg.obj,true);
				String resultStatus=authResult.getResultStatus();
				TLog("wp",resultStatus);
				// Only status "9000" counts as paid; any other status sends the user to the order
				// list instead.
				if(TextUtils.equals(resultStatus,"9000")){
					pd.dismiss();
					// Here the success page's amount comes from total_amount in the SDK result
					// string, not from the displayed price.
					PayResponse entity=gson.fromJson(authResult.getResult(),PayResponse.class);
					Intent intent=new Intent();
					intent.setClass(OrderOkActivity.this,PayOffActivity.class);
					intent.putExtra("type","ali");
					intent.putExtra("money",entity.getAlipay_trade_app_pay_response().getTotal_amount());
					startActivity(intent);
					finish();
				}else {
					pd.dismiss();
					Intent intent=new Intent();
					intent.setClass(OrderOkActivity.this,OrderActivity.class);
					intent.putExtra("location","1");
					startActivity(intent);
					finish();
				}
			}else {
				showToast("支付失败");
			}
		}
	};

	/**
	 * Only a successful reply with rows and orderState "3" opens the success page. A missing row,
	 * an unsuccessful reply or a network failure all open OrderActivity at location "1".
	 */
	public void getOrderStute(){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		params.put("q_orderSn",orderSn);
		utils.get(AppInfo.URL+"member/orderStateForH5.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				if(pd!=null){
					pd.dismiss();
				}
				Log.e("wp",json);
				// This local shadows the field, so the stored order preview stays untouched.
				BaseResponse<PayStuteResponse> baseResponse=getGson().fromJson(json, new TypeToken<BaseResponse<PayStuteResponse>>(){}.getType());
				if(baseResponse.isSuccess()){
					if(baseResponse.getRows()!=null){
						if(baseResponse.getRows().getOrderState().equals("3")){
							Intent intent=new Intent();
							intent.setClass(OrderOkActivity.this,PayOffActivity.class);
							intent.putExtra("money",payPrice.getText().toString().replace("￥",""));
							startActivity(intent);
							finish();
						}else {
							Intent intent=new Intent();
							intent.setClass(OrderOkActivity.this,OrderActivity.class);
							intent.putExtra("location","1");
							startActivity(intent);
							finish();
						}
					}else {
						Intent intent=new Intent();
						intent.setClass(OrderOkActivity.this,OrderActivity.class);
						intent.putExtra("location","1");
						startActivity(intent);
						finish();
					}
				}else {
					Intent intent=new Intent();
					intent.setClass(OrderOkActivity.this,OrderActivity.class);
					intent.putExtra("location","1");
					startActivity(intent);
					finish();
				}
			}
			@Override
			public void onFail(String json) {
				if(pd!=null){
					pd.dismiss();
				}
				Intent intent=new Intent();
				intent.setClass(OrderOkActivity.this,OrderActivity.class);
				intent.putExtra("location","1");
				startActivity(intent);
				finish();
				Log.e("wp",json);
			}
		});
	}
	/**
	 * Last step before the SDK. An Alipay reply supplies the body string for Alpay, and a WeChat
	 * reply supplies the WxResponse rows for PayUtils.WechatPay. The two branches set isToPay
	 * differently because the results come back by different routes.
	 */
	public void getPayTwo(String relationOrderSn,String paySessionstr){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		params.put("relationOrderSn",relationOrderSn);
		params.put("paySessionstr",paySessionstr);
		params.put("payType",payType);
		utils.get(AppInfo.URL+"payindexForH5.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				if(payType.equals("alipay")){
					BaseResponse<AliPayResponse> outBean=getGson().fromJson(json, new TypeToken<BaseResponse<AliPayResponse>>(){

					}.getType());
					if(outBean.isSuccess()){
						// Alipay reports through mHandler, so onResume must not also check for a
						// result.
						isToPay=false;
						Alpay(OrderOkActivity.this,outBean.getRows().getBody(),mHandler);
					}else {
						pd.dismiss();
						showToast("支付失败");
						finish();
					}
				}else {
					BaseResponse<WxResponse> outBean=getGson().fromJson(json, new TypeToken<BaseResponse<WxResponse>>(){}.getType());
					if(outBean.isSuccess()){
						isToPay=true;
						// Cleared before launch so onResume can tell whether a new WeChat result
						// has arrived since.
						AppInfo.IS_PAY_WXCHARE_RESULT=false;
						PayUtils.WechatPay(OrderOkActivity.this,outBean.getRows());
					}else {
						pd.dismiss();
						showToast("支付失败");
						finish();
					}
				}

			}
			@Override
			public void onFail(String json) {
				pd.dismiss();
				finish();
				showToast("网络请求失败，请稍后再试！！！");
			}
		});
	}

	/**
	 * Third step, sent with the same order number and session string as getPayTwo. Only a
	 * successful reply moves on; any other reply or a network failure finishes the screen.
	 */
	public void getPayOne(String relationOrderSn,String paySessionstr){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		params.put("relationOrderSn",relationOrderSn);
		params.put("paySessionstr",paySessionstr);
		utils.get(AppInfo.URL+"order/payForH5.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				BaseRes outBean=getGson().fromJson(json,BaseRes.class);
				if(outBean.isSuccess()){
					getPayTwo(relationOrderSn,paySessionstr);
				}else {
					pd.dismiss();
					showToast("支付失败");
					finish();
				}
			}
			@Override
			public void onFail(String json) {
				pd.dismiss();
				finish();
				showToast("网络请求失败，请稍后再试！！！");
			}
		});
	}
	/**
	 * First step of the submit chain; the token pair it stores is only sent by sumitOrder. Unlike
	 * the later steps, a network failure here keeps the screen open so the user can submit again.
	 */
	public void getToken(){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		utils.get(AppInfo.URL+"order/getTokenForH5",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				TLog("登录c",json);
				BaseResponse<TokenResponse> outBean=getGson().fromJson(json, new TypeToken<BaseResponse<TokenResponse>>(){}.getType());
				if(outBean.isSuccess()){
					token=outBean.getRows().getCSRFToken();
					memKey=outBean.getRows().getCSRFMemKey();
					sumitOrder();
				}else {
					pd.dismiss();
					showToast("支付失败");
					finish();
				}
			}
			@Override
			public void onFail(String json) {
				pd.dismiss();
				showToast("支付失败");
				TLog("登录f",json);
			}
		});
	}

	@Override
	public void initData()
	{
		Intent intent=getIntent();
		where=intent.getStringExtra("where");
		if(where!=null&&where.equals("single")){
			// Product and goods ids are only read for single purchase. sumitOrder also sends them
			// for cart orders, where they stay null.
			productId=intent.getStringExtra("productId");
			goodId=intent.getStringExtra("goodId");
			getGoodsForSingle();
		}else if(where!=null&&where.equals("cart")){
			getGoodsForCart();
		}
	}
	public void getGoodsForOrder(){

	}

	/**
	 * Loads the preview for one product with useType 2. The quantity comes from the intent's
	 * "number" extra, and the address id is omitted while it is empty.
	 */
	public void getGoodsForSingle(){
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		params.put("productId",productId);
		params.put("productGoodId",goodId);
		params.put("number",getIntent().getStringExtra("number"));
		if(!addressId.equals("")){
			params.put("addressId",addressId);
		}
		params.put("useType","2");
		utils.get(AppInfo.URL+"H5Order/info.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				baseResponse=getGson().fromJson(json, new TypeToken<BaseResponse<OrderOkResponse>>(){

				}.getType());
				// A reply without rows leaves the list, address and price exactly as they were.
				if(baseResponse.getRows()!=null){
					cartListVOs.clear();
					cartListVOs.addAll(baseResponse.getRows().getCartInfoVO().getCartListVOs());
					orderAdapter.notifyDataSetChanged();
					// Groups are expanded after notifyDataSetChanged so that getGroupCount already
					// reflects the new list.
					for(int i=0;i<orderAdapter.getGroupCount();i++){
						listView.expandGroup(i);
					}
					if(baseResponse.getRows().getAddress()!=null){
						haveAddress();
						txtName.setText("收货人："+baseResponse.getRows().getAddress().getMemberName());
						txtPhone.setText(baseResponse.getRows().getAddress().getMobile());
						txtAddress.setText(baseResponse.getRows().getAddress().getAddAll()+baseResponse.getRows().getAddress().getAddressInfo());
						addressId=baseResponse.getRows().getAddress().getId();
						logistics.setVisibility(View.VISIBLE);
						// The freight arrives as a string and is parsed. For example, "8" shows
						// the fee label, while "0" shows the free-postage label.
						if(Double.valueOf(baseResponse.getRows().getCartInfoVO().getLogisticsFeeAmount())>0){
							logistics.setText("(含运费"+NumFormat.doubleForm(baseResponse.getRows().getCartInfoVO().getLogisticsFeeAmount())+")");
						}else {
							logistics.setText("(免邮费)");
						}
					}else {
						haveNoAddress();
					}
					// In this path the total is shown even when there is no address; the cart path
					// sets it only when an address is present.
					payPrice.setText("￥"+ NumFormat.doubleForm(baseResponse.getRows().getCartInfoVO().getFinalAmount()));
				}
			}
			@Override
			public void onFail(String json) {
				TLog("wp",json);
			}
		});

	}
	/**
	 * Loads the cart preview with useType 1. The base dialog opened here is closed in both
	 * callbacks, and unlike the single path it does not make the logistics label visible.
	 */
	public void getGoodsForCart(){
		showDialog();
		HttpUtils utils=new HttpUtils();
		Params params=new Params();
		if(!addressId.equals("")){
			params.put("addressId",addressId);
		}
		params.put("useType","1");
		utils.get(AppInfo.URL+"H5Order/info.html",params,new BaseCallBack() {
			@Override
			public void onResponse(String json) {
				dimssDialog();
				baseResponse=getGson().fromJson(json, new TypeToken<BaseResponse<OrderOkResponse>>(){

				}.getType());

				if(baseResponse.getRows()!=null){
					cartListVOs.clear();
					cartListVOs.addAll(baseResponse.getRows().getCartInfoVO().getCartListVOs());
					orderAdapter.notifyDataSetChanged();
					for(int i=0;i<orderAdapter.getGroupCount();i++){
						listView.expandGroup(i);
					}
					if(baseResponse.getRows().getAddress()!=null){
						haveAddress();
						txtName.setText("收货人："+baseResponse.getRows().getAddress().getMemberName());
						txtPhone.setText(baseResponse.getRows().getAddress().getMobile());
						txtAddress.setText(baseResponse.getRows().getAddress().getAddAll()+baseResponse.getRows().getAddress().getAddressInfo());
						addressId=baseResponse.getRows().getAddress().getId();
						payPrice.setText("￥"+NumFormat.doubleForm(baseResponse.getRows().getCartInfoVO().getFinalAmount()));
						if(Double.valueOf(baseResponse.getRows().getCartInfoVO().getLogisticsFeeAmount())>0){
							logistics.setText("(含运费"+NumFormat.doubleForm(baseResponse.getRows().getCartInfoVO().getLogisticsFeeAmount())+")");
						}else {
							logistics.setText("(免邮费)");
						}
					}else {
						haveNoAddress();
					}
				}
			}
			@Override
			public void onFail(String json) {
				dimssDialog();
				TLog("wp",json);
			}
		});
	}

	/**
	 * Shows the address block and hides the add-address prompt; haveNoAddress does the reverse.
	 */
	public void haveAddress(){
		haveAddress.setVisibility(View.VISIBLE);
		layoutNoAdaress.setVisibility(View.GONE);
	}

	//在子线程中调起支付宝支付,结果通过mHandler回传
	public static void Alpay(Activity context,String orderInfo,Handler mHandler){
		Runnable payRunnable=new Runnable() {
			@Override
			public void run() {
				try {
					Map<String,String> result=new PayTask(context).payV2(orderInfo,true);
					Message msg=new Message();
					msg.what=1;
					msg.obj=result;
					mHandler.sendMessage(msg);
				}catch (Exception e){
					Message msg=new Message();
					msg.what=2;
					mHandler.sendMessage(msg);
				}
			}
		};
		new Thread(payRunnable).start();
	}

	public void haveNoAddress(){
		haveAddress.setVisibility(View.GONE);
		layoutNoAdaress.setVisibility(View.VISIBLE);
	}
}
