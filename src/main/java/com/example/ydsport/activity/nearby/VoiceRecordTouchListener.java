/*
 * Implements hold-to-talk voice messages on the talk button. ACTION_DOWN stamps recordTime and
 * starts a fresh recorder writing to recordDir + recordTime + ".MP4". ACTION_UP either rejects a
 * press shorter than one second or stops the recording, stores it as a local message and emits it
 * over the socket. The recorder field is the shared state: it is null when no recording is running
 * or prepare failed, and ACTION_UP and ACTION_CANCEL act only when it is set.
 */
package com.example.ydsport.activity.nearby;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.example.ydsport.R;
import com.example.ydsport.bean.IM;
import com.example.ydsport.socket.SocketManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class VoiceRecordTouchListener implements View.OnTouchListener {
   final NearbyTalk talkActivity;

   VoiceRecordTouchListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public boolean onTouch(View view, MotionEvent event) {
      // recordTime must already hold the start time set on ACTION_DOWN, and
      // a recorder that failed to prepare left none to stop.
      if(event.getAction() == MotionEvent.ACTION_UP && this.talkActivity.recorder != null) {
         // For example, pressed at 5000 ms and released at 5600 ms gives 600, under the 1000 ms
         // limit, so the clip is rejected with a too-short toast.
         if(System.currentTimeMillis() - Long.parseLong(this.talkActivity.recordTime) < 1000L) {
            Toast.makeText(this.talkActivity, "时间过短", Toast.LENGTH_LONG).show();
            this.talkActivity.recordingLayout.setVisibility(View.GONE);
            this.talkActivity.talkButton.setBackgroundResource(R.drawable.start);
            this.talkActivity.recorder.release();
            // The replacement recorder is configured but has no output file and is not prepared;
            // the next ACTION_DOWN releases it before creating its own.
            this.talkActivity.recorder = new MediaRecorder();
            this.talkActivity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.talkActivity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.talkActivity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
         } else {
            // messageType 1 is written as both the payload style and the stored message type.
            talkActivity.messageType = 1;
            this.talkActivity.talkButton.setBackgroundResource(R.drawable.start);
            // stop comes before release so the recording is finished; clearing the field makes a
            // repeated ACTION_UP do nothing.
            this.talkActivity.recorder.stop();
            this.talkActivity.recorder.release();
            this.talkActivity.recorder = null;
            this.talkActivity.recordingLayout.setVisibility(View.GONE);
            JSONObject json = new JSONObject();

            try {
               json.put("userid", Integer.parseInt(this.talkActivity.app.userId));
               json.put("anuserid", Integer.parseInt(this.talkActivity.friendId));
               // content is produced from the recorded file at the same path the recorder wrote
               // to.
               json.put("content", NearbyImageUtils.encodeFileToBase64(talkActivity.recordDir + talkActivity.recordTime + ".MP4"));
               json.put("style", talkActivity.messageType);
               json.put("username", this.talkActivity.app.userName);
               json.put("anusername", this.talkActivity.friendName);
               json.put("headurl", this.talkActivity.app.selfAvatarUrl);
               IM im = new IM();
               // The timestamp has three spaces between date and time and is kept on the activity
               // as well as in the message.
               this.talkActivity.sendTime = (new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss")).format(new Date());
               im.setTime(this.talkActivity.sendTime);
               im.setSenderUserId(Integer.parseInt(this.talkActivity.app.userId));
               im.setReceiverUserId(Integer.parseInt(this.talkActivity.friendId));
               // The stored copy keeps the local file path, while the socket payload carries the
               // encoded file.
               im.setMessage(talkActivity.recordDir + talkActivity.recordTime + ".MP4");
               im.setChatMessageTyped(talkActivity.messageType);
               im.setChatUserId(json.getInt("anuserid"));
               im.setChatName(this.talkActivity.friendName);
               im.setChatLogo(this.talkActivity.friendLogo);
               // Saves, broadcasts "im", rebuilds the list from the database and scrolls twice,
               // the same steps used to show received messages.
               this.talkActivity.app.getImDb().saveMessage("", im);
               this.talkActivity.sendBroadcast(new Intent("im"));
               this.talkActivity.messages.clear();
               this.talkActivity.messages.addAll(this.talkActivity.app.getImDb().queryMessages(Integer.parseInt(this.talkActivity.friendId), 0));
               this.talkActivity.adapter.notifyDataSetChanged();
               this.talkActivity.listView.setSelection(this.talkActivity.adapter.getCount());
               this.talkActivity.talkHandler.postDelayed(new VoiceScrollRunnable(this), 500L);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // Sent after the try block with whatever fields json holds; the acknowledgement goes
            // to VoiceSendListener.
            SocketManager.get().emit("messageV1", json, new VoiceSendListener(this));
         }
      } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
         // recordTime is both the file name and the start time read back on ACTION_UP, e.g. "123"
         // gives recordDir + "123.MP4".
         this.talkActivity.recordTime = "" + System.currentTimeMillis();
         this.talkActivity.talkButton.setBackgroundResource(R.drawable.end);
         this.talkActivity.recordingLayout.setVisibility(View.VISIBLE);
         // Releases any recorder left from an earlier press, such as the unprepared one built
         // after a too-short clip.
         if(this.talkActivity.recorder != null) {
            this.talkActivity.recorder.release();
         }

         this.talkActivity.recorder = new MediaRecorder();
         this.talkActivity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         this.talkActivity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
         this.talkActivity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
         this.talkActivity.recorder.setOutputFile(this.talkActivity.recordDir + this.talkActivity.recordTime + ".MP4");

         try {
            // If prepare fails, the recorder is released and cleared and the UI reset, so the
            // matching ACTION_UP finds no recorder and does nothing.
            this.talkActivity.recorder.prepare();
         } catch (IOException e) {
            e.printStackTrace();
            this.talkActivity.recorder.release();
            this.talkActivity.recorder = null;
            this.talkActivity.recordingLayout.setVisibility(View.GONE);
            this.talkActivity.talkButton.setBackgroundResource(R.drawable.start);
            return true;
         }

         this.talkActivity.recorder.start();
         this.talkActivity.refreshTalk();
      } else if(event.getAction() == MotionEvent.ACTION_CANCEL && this.talkActivity.recorder != null) {
         // ACTION_CANCEL: the recording is dropped and the microphone freed.
         this.talkActivity.recordingLayout.setVisibility(View.GONE);
         this.talkActivity.talkButton.setBackgroundResource(R.drawable.start);
         this.talkActivity.recorder.release();
         this.talkActivity.recorder = null;
      }

      // Returning true consumes every event, which keeps the following ACTION_UP and ACTION_CANCEL
      // events coming to this listener.
      return true;
   }
}
