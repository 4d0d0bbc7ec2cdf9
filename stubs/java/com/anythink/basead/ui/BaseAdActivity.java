package com.anythink.basead.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import adx.sdk.offer.listener.VideoAdManager;
import adx.sdk.offer.model.AdShowRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside ad SDK's ad activity (not the real SDK): shows the offer's title and
 * description on a plain placeholder and plays nothing. Through the callback that VideoAdManager
 * holds under the request's event id it reports show and play start when created, play end right
 * after, a click when tapped and close when it goes.
 */
public class BaseAdActivity extends Activity {

    private static final ConcurrentHashMap<String, AdShowRequest> requests = new ConcurrentHashMap<String, AdShowRequest>();

    private VideoAdManager.VideoAdCallback callback;

    public static void a(Context context, AdShowRequest request) {
        requests.put(request.eventId, request);
        Intent intent = new Intent(context, BaseAdActivity.class).putExtra("event_id", request.eventId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventId = getIntent().getStringExtra("event_id");
        AdShowRequest request = requests.remove(eventId);
        callback = VideoAdManager.getInstance().get(eventId);
        if (request == null || callback == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText(request.offer.title + "\n" + request.offer.description);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3F, 0x7F, 0xBF));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        setContentView(view);
        callback.onShow();
        callback.onPlayStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayEnd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) callback.onClose();
    }
}
