/*
 * Issues the shipper-side freight queries: truck lengths, special and concrete shipment lists and
 * details, shipper details, history lists, city lookup by name, and placing a shipper order. Each
 * operation pairs a CallBackListener field with a NetWorkCallBackListener built once per instance.
 * The public method first stores the caller's listener, then builds the URL or form map and calls
 * the Dao's StringRequest with the paired listener. On a JSON object reply, the pair prints the
 * body, maps it to the operation's response entity and passes it on, while failure text becomes a
 * FailedEntity. Array replies are dropped, and a second call to the same method before the reply
 * replaces the stored listener for both replies.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqGetSpecialTrafficListEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityinfoByCitynameEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteGoodDetailEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteTrafficHisListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteTrafficListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetGoodOwnerInfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialHisListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialTrafficGoodDetailEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialTrafficListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetTruckLengthListEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficBll implements ITrafficBll {

	private IDao mDao;

	/**
	 * Each instance builds its own Dao over the supplied Volley queue, and the listener fields
	 * below are per instance, so separate instances never share callers.
	 */
	public TrafficBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}
	
	/**
	 * Holds the caller of the latest getTruckLengthList call; it is read only when a reply
	 * arrives, so it must be set before the request is queued.
	 */
	private CallBackListener getTruckLengthListCallBackListener;
	private NetWorkCallBackListener getTruckLengthListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			// Turns the parsed object back into text so the shared JSON mapper can bind it to the
			// entity class.
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetTruckLengthListEntity rpGetTruckLengthListEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetTruckLengthListEntity.class);
			getTruckLengthListCallBackListener.requestSuccess(rpGetTruckLengthListEntity);
		}

		// Array replies are not expected here and are dropped without notifying the caller.
		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure text is treated as JSON and mapped onto FailedEntity before being passed
			// on.
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			
			getTruckLengthListCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getTruckLengthList(CallBackListener callBackListener) {
		getTruckLengthListCallBackListener = callBackListener;
		// Takes no input: a plain GET with no form map and no Authorization value.
		mDao.StringRequest("http://api.freight.example/shipper/truckLength", Request.Method.GET, null, null, "application/x-www-form-urlencoded", getTruckLengthListNetWorkCallBackListener);
	}

	private CallBackListener getSpecialTrafficListCallBackListener;
	/**
	 * Same shape as the truck length pair, but the object reply is bound to
	 * RpGetSpecialTrafficListEntity.
	 */
	private NetWorkCallBackListener getSpecialTrafficListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetSpecialTrafficListEntity rpGetSpecialTrafficListEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetSpecialTrafficListEntity.class);
			getSpecialTrafficListCallBackListener.requestSuccess(rpGetSpecialTrafficListEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getSpecialTrafficListCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getSpecialTrafficList(RqGetSpecialTrafficListEntity requestEntity, CallBackListener callBackListener) {
		getSpecialTrafficListCallBackListener = callBackListener;
		// The request entity is flattened into a String map and passed as the third argument, the
		// form fields for this POST.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		mDao.StringRequest("http://api.freight.example/shipper/shipmentInfo", Request.Method.POST, mapRequest, null, "application/x-www-form-urlencoded", getSpecialTrafficListNetWorkCallBackListener);
	}

	private CallBackListener getSpecialTrafficGoodDetailCallBackListener;
	/**
	 * Delivers the special shipment detail entity to whichever caller last invoked
	 * getSpecialTrafficGoodDetail.
	 */
	private NetWorkCallBackListener getSpecialTrafficGoodDetailNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetSpecialTrafficGoodDetailEntity rpGetSpecialTrafficGoodDetailEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetSpecialTrafficGoodDetailEntity.class);
			getSpecialTrafficGoodDetailCallBackListener.requestSuccess(rpGetSpecialTrafficGoodDetailEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getSpecialTrafficGoodDetailCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getSpecialTrafficGoodDetail(String token, int id, CallBackListener callBackListener) {
		getSpecialTrafficGoodDetailCallBackListener = callBackListener;
		// The int id is formatted in decimal by %d, so id 42 gives shipmentDetail?id=42, and a
		// number needs no escaping.
		String url = String.format("https://api.freight.example/shipper/shipmentDetail?id=%d", id);
		// Every request in this class that carries a bearer token goes to an https URL; the header
		// value takes the form "Bearer " followed by the token.
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getSpecialTrafficGoodDetailNetWorkCallBackListener);
	}

	private CallBackListener getConcreteTrafficListCallBackListener;
	/**
	 * Bound to RpGetConcreteTrafficListEntitiy; the class name is used exactly as declared
	 * elsewhere.
	 */
	private NetWorkCallBackListener getConcreteTrafficListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetConcreteTrafficListEntitiy rpGetConcreteTrafficListEntitiy = AJsonObjectSerialization.json2Object(jsonStr, RpGetConcreteTrafficListEntitiy.class);
			getConcreteTrafficListCallBackListener.requestSuccess(rpGetConcreteTrafficListEntitiy);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getConcreteTrafficListCallBackListener.requestFailed(failedEntity);
		}
	};
	@Override
	public void getConcreteTrafficList(int page, int rows, int province_id, int city_id, int zoo_id, int lease,
			CallBackListener callBackListener) {
		getConcreteTrafficListCallBackListener = callBackListener;
		// The format is positional: zoo_id fills the zone_id key and lease fills zq. For page 1,
		// rows 10, province 3, city 5, zoo 0 and lease 2, the query is
		// page=1&rows=10&province_id=3&city_id=5&zone_id=0&zq=2.
		String url = String.format("http://api.freight.example/shipper/betonInfo?page=%d&rows=%d&province_id=%d&city_id=%d&zone_id=%d&zq=%d", page, rows, province_id, city_id, zoo_id, lease);
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded", getConcreteTrafficListNetWorkCallBackListener);
	}

	private CallBackListener getConcreteTrafficGoodDetailCallBackListener;
	/**
	 * Delivers the concrete shipment detail entity to the caller stored by
	 * getConcreteTrafficGoodDetail.
	 */
	private NetWorkCallBackListener getConcreteTrafficGoodDetailNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetConcreteGoodDetailEntity rpGetConcreteGoodDetailEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetConcreteGoodDetailEntity.class);
			getConcreteTrafficGoodDetailCallBackListener.requestSuccess(rpGetConcreteGoodDetailEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getConcreteTrafficGoodDetailCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getConcreteTrafficGoodDetail(String token, int id, CallBackListener callBackListener) {
		getConcreteTrafficGoodDetailCallBackListener = callBackListener;
		// Same id formatting as the special shipment detail, but against the concrete detail path.
		String url = String.format("https://api.freight.example/shipper/betonDetail?id=%d", id);
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getConcreteTrafficGoodDetailNetWorkCallBackListener);
	}

	private CallBackListener shipperOrderCallBackListener;
	/**
	 * An order reply carries no specific payload entity and is mapped to the generic
	 * SuccessfulEntity.
	 */
	private NetWorkCallBackListener shipperOrderNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			shipperOrderCallBackListener.requestSuccess(successfulEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			shipperOrderCallBackListener.requestFailed(failedEntity);
		}
	};
	@Override
	public void shipperOrder(String token, RqShipperOrderEntity requestEntity, CallBackListener callBackListener) {
		shipperOrderCallBackListener = callBackListener;
		// Order fields come from the request entity flattened to a form map and are posted with
		// the bearer token; this is the only POST in the class that sends an Authorization value.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		String authorization = "Bearer " + token;
		mDao.StringRequest("https://api.freight.example/shipper/shipperOader", Request.Method.POST, mapRequest, authorization, "application/x-www-form-urlencoded", shipperOrderNetWorkCallBackListener);
	}

	private CallBackListener getGoodOwnerDetailCallBackListener;
	/**
	 * Binds the reply to RpGetGoodOwnerInfoEntity for the caller stored by getGoodOwnerDetail.
	 */
	private NetWorkCallBackListener getGoodOwnerDetailNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetGoodOwnerInfoEntity rpGetGoodOwnerInfoEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetGoodOwnerInfoEntity.class);
			getGoodOwnerDetailCallBackListener.requestSuccess(rpGetGoodOwnerInfoEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getGoodOwnerDetailCallBackListener.requestFailed(failedEntity);
		}
	};
	@Override
	public void getGoodOwnerDetail(String token, String user_id, CallBackListener callBackListener) {
		getGoodOwnerDetailCallBackListener = callBackListener;
		// The caller's user_id fills the userid query key, and the token travels separately as the
		// Authorization value.
		String url = String.format("https://api.freight.example/shipper/shipperDetail?userid=%s",user_id);
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getGoodOwnerDetailNetWorkCallBackListener);
	}
	
	private CallBackListener getSpecialHisListCallBackListener;
	/**
	 * Binds the special shipment history reply to RpGetSpecialHisListEntity.
	 */
	private NetWorkCallBackListener getSpecialHisListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetSpecialHisListEntity rpGetSpecialHisListEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetSpecialHisListEntity.class);
			getSpecialHisListCallBackListener.requestSuccess(rpGetSpecialHisListEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getSpecialHisListCallBackListener.requestFailed(failedEntity);
		}
	};
	
	@Override
	public void getSpecialHisList(String token, String user_id, CallBackListener callBackListener) {
		getSpecialHisListCallBackListener = callBackListener;
		// Same request shape as getGoodOwnerDetail: an authorized GET keyed by userid, differing
		// only in path and response entity.
		String url = String.format("https://api.freight.example/shipper/specialHistory?userid=%s",user_id);
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getSpecialHisListNetWorkCallBackListener);
	}
	
	private CallBackListener getConcreteHisListCallBackListener;
	/**
	 * Binds the concrete history reply to RpGetConcreteTrafficHisListEntity.
	 */
	private NetWorkCallBackListener getConcreteHisListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetConcreteTrafficHisListEntity rpGetConcreteTrafficHisListEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetConcreteTrafficHisListEntity.class);
			getConcreteHisListCallBackListener.requestSuccess(rpGetConcreteTrafficHisListEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getConcreteHisListCallBackListener.requestFailed(failedEntity);
		}
	};
	
	@Override
	public void getConcreteHisList(String token,String user_id, CallBackListener callBackListener) {
		getConcreteHisListCallBackListener = callBackListener;
		// Mirrors getSpecialHisList against the concrete history path.
		String url = String.format("https://api.freight.example/shipper/betonHistory?userid=%s",user_id);
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getConcreteHisListNetWorkCallBackListener);		
	}
	
	private CallBackListener getCityinfoByCitynameCallBackListener;
	/**
	 * Binds the city lookup reply to RpGetCityinfoByCitynameEntity for the caller stored by
	 * getCityinfoByCityname.
	 */
	private NetWorkCallBackListener getCityinfoByCitynameNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetCityinfoByCitynameEntity rpGetCityinfoByCitynameEntity = AJsonObjectSerialization.json2Object(jsonStr, RpGetCityinfoByCitynameEntity.class);
			getCityinfoByCitynameCallBackListener.requestSuccess(rpGetCityinfoByCitynameEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getCityinfoByCitynameCallBackListener.requestFailed(failedEntity);
		}
	};
	
	@Override
	public void getCityinfoByCityname(String city_name, CallBackListener callBackListener) {
		try {
			// Form-encoding keeps spaces and non-ASCII names valid in the query; "New York"
			// becomes New+York, and each non-ASCII character becomes its UTF-8 bytes as %XX
			// escapes.
			city_name = URLEncoder.encode(city_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Stored after encoding but before the request is made, which is the only ordering the
		// reply handler depends on.
		getCityinfoByCitynameCallBackListener = callBackListener;
		String url = String.format("http://api.freight.example/common/cityInfo/findByCityname?city_name=%s",city_name);
		// An unauthenticated GET with no form map, like the other lookups that carry no token.
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded", getCityinfoByCitynameNetWorkCallBackListener);
	}

}
