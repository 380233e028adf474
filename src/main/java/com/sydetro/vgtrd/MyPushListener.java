/*
 * Acts on push messages delivered by the Pushe service, dispatching on the message's "type" field.
 * "telegram" opens the URL in "link", "bazar" opens a store details page for "packagename" inside
 * one fixed store app, and "link" opens any URL in "link". Each intent gets
 * FLAG_ACTIVITY_NEW_TASK, because it is started from a service, not from an activity. An empty
 * message, an unknown type, or a missing key ends with nothing opened.
 */
package com.sydetro.vgtrd;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushListener extends PusheListenerService {
	
	@Override
	public void onMessageReceived(JSONObject jMsg,JSONObject jData){
		// An empty message returns before any logging or parsing.
		if(jMsg.length() == 0 ){
			return;
		}
		Log.d("Pushe","Jsoni Ke Ferestadi Khalie");
		String act = "";
		try {
			act = jMsg.getString("type");
			if(act.equals("telegram")) {
				String channelLink = jMsg.getString("link");
				// Only this branch posts its startActivity() to the main looper; the other
				// branches call it directly on the current thread.
				Handler uiHandler = new Handler(getMainLooper());
				// A final copy is needed so the anonymous Runnable can capture the link.
				final String finalChannelLink = channelLink;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalChannelLink));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
			}
			else if (act.equals("bazar")){
				String package_name = jMsg.getString("packagename");
				Intent ibazar = new Intent(Intent.ACTION_VIEW);
				// The package name is appended to the store's details URI without any check, and
				// setPackage() keeps the intent inside that one store app.
				ibazar.setData(Uri.parse("bazaar://details?id="+package_name));
				ibazar.setPackage("com.farsitel.bazaar");
				ibazar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ibazar);
			}
			else if (act.equals("link")) {
				String url = jMsg.getString("link");
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);			}

		} catch (JSONException e) {
			Log.e("","Exception in parsing json", e);
		}


		//You can do anything with data and message in this method.
		//Data is a custom json object sended with message.

	}
}
