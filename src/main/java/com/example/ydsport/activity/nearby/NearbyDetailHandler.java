/*
 * Shows the detail response on the UI thread. The loading dialog is dismissed first in every case.
 * A non-empty response is then parsed with Gson into a LoginMessageDto, whose age fills ageText
 * and whose image URLs fill up to five photo views in order.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

import com.example.ydsport.bean.LoginMessageDto;
import com.example.ydsport.utils.ImageLoader;
import com.example.ydsport.utils.StringUtils;
import com.google.gson.Gson;

class NearbyDetailHandler extends Handler {
   final NearbyDetailAct detailAct;

   NearbyDetailHandler(NearbyDetailAct detailAct) {
      this.detailAct = detailAct;
   }

   public void handleMessage(Message msg) {
      this.detailAct.loadingDialog.dismiss();
      String response = (String)msg.obj;
      System.out.println("-------------------rsponse--" + response);
      Gson gson = new Gson();
      // An empty or null response changes nothing on screen apart from the dismissed dialog.
      if(StringUtils.isNotEmpty(response)) {
         LoginMessageDto dto = gson.fromJson(response, LoginMessageDto.class);
         this.detailAct.ageText.setText(dto.getAge() + " 岁");
         int count = dto.getImages().length;
         String[] images = dto.getImages();
         // Each branch loads the first count images into photo1 onward. For example, count 3 fills
         // photo1 to photo3 and leaves photo4 and photo5 as they were, and count 7 fills all five
         // and ignores the last two. A count of 0 loads nothing.
         if(count == 1) {
            // Double quotes are stripped from each URL before it is loaded.
            ImageLoader.load(this.detailAct.photo1, images[0].replaceAll("\"", ""));
         } else if(count == 2) {
            ImageLoader.load(this.detailAct.photo1, images[0].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo2, images[1].replaceAll("\"", ""));
         } else if(count == 3) {
            ImageLoader.load(this.detailAct.photo1, images[0].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo2, images[1].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo3, images[2].replaceAll("\"", ""));
         } else if(count == 4) {
            ImageLoader.load(this.detailAct.photo1, images[0].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo2, images[1].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo3, images[2].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo4, images[3].replaceAll("\"", ""));
         } else if(count >= 5) {
            ImageLoader.load(this.detailAct.photo1, images[0].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo2, images[1].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo3, images[2].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo4, images[3].replaceAll("\"", ""));
            ImageLoader.load(this.detailAct.photo5, images[4].replaceAll("\"", ""));
         }
      }

   }
}
