package com.example.ydsport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ydsport.R;
import com.example.ydsport.activity.nearby.ChatImageCache;
import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.EmojiUtil;
import com.example.ydsport.utils.ImageLoader;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat list adapter. Text rows turn bracketed face names into inline images, while voice and image
 * rows get click listeners. The messages list is stored as given and read on every getCount and
 * getView call.
 */
public class ChatAdapter extends BaseAdapter {

	// Marks a found face in the text. No one types this char, so typed text never reads as a face.
	static final String FACE_MARK = "\u0001";

	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * faceIds and faceTexts are parallel: entry i of one names entry i of the other. The same
	 * holds for each ids/texts pair below.
	 */
	public int faceIds[] = new int[] { R.drawable.face0, R.drawable.face1,
			R.drawable.face2, R.drawable.face3, R.drawable.face4,
			R.drawable.face5, R.drawable.face6, R.drawable.face7,
			R.drawable.face8, R.drawable.face9, R.drawable.face10,
			R.drawable.face11, R.drawable.face12, R.drawable.face13,
			R.drawable.face14, R.drawable.face15, R.drawable.face16,
			R.drawable.face18, R.drawable.face19, R.drawable.face20,
			R.drawable.face21 };

	String faceTexts[] = new String[] { "[惊讶]", "[撇嘴]", "[色咪]", "[发呆]",
			"[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡 ]", "[大哭]", "[尴尬]",
			"[发怒]", "[调皮]", "[呲牙]", "[微笑]", "[难过]", "[酷 ]", "[抓狂]",
			"[吐 ]", "[偷笑]", "[可爱]" };
	public String faceTextsTrimmed[] = new String[] { "[惊讶]", "[撇嘴]", "[色咪]", "[发呆]",
			"[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]", "[尴尬]",
			"[发怒]", "[调皮]", "[呲牙]", "[微笑]", "[难过]", "[酷]", "[抓狂]",
			"[吐]", "[偷笑]", "[可爱]" };
	public int extraFaceIds[] = new int[] { R.drawable.face23, R.drawable.face24,
			R.drawable.face25, R.drawable.face26, R.drawable.face27,
			R.drawable.face28, R.drawable.face29, R.drawable.face30,
			R.drawable.face31, R.drawable.face32, R.drawable.face33,
			R.drawable.face34, R.drawable.face35, R.drawable.face36,
			R.drawable.face37, R.drawable.face38, R.drawable.face39,
			R.drawable.face46, R.drawable.face49, R.drawable.face53,
			R.drawable.face54 };
	String extraFaceTexts[] = new String[] { "[傲慢]", "[饥饿]", "[困 ]", "[惊恐]",
			"[流汗]", "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘 ]",
			"[晕 ]", "[折磨]", "[衰 ]", "[骷髅]", "[敲打]", "[再见]", "[猪头]",
			"[拥抱]", "[蛋糕]", "[闪电]" };

	public String extraFaceTextsTrimmed[] = new String[] { "[傲慢]", "[饥饿]", "[困]", "[惊恐]",
			"[流汗]", "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘]",
			"[晕]", "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]", "[猪头]",
			"[拥抱]", "[蛋糕]", "[闪电]" };

	public int bigFaceIds[] = new int[] { R.drawable.face56, R.drawable.face57,
			R.drawable.face59, R.drawable.face60, R.drawable.face61,
			R.drawable.face63, R.drawable.face64, R.drawable.face66,
			R.drawable.face67, R.drawable.face69, R.drawable.face74,
			R.drawable.face75, R.drawable.face76, R.drawable.face13,
			R.drawable.face77, R.drawable.face78, R.drawable.face79,
			R.drawable.face89, R.drawable.face96, R.drawable.face97,
			R.drawable.face98 };

	String bigFaceTexts[] = new String[] { "[刀 ]", "[足球]", "[便便]", "[咖啡]",
			"[饭 ]", "[玫瑰]", "[凋谢]", "[爱心]", "[心碎]", "[礼物]", "[太阳]",
			"[月亮]", "[强 ]", "[呲牙]", "[弱 ]", "[握手]", "[胜利]", "[西瓜]",
			"[冷汗]", "[擦汗]", "[抠鼻]" };

	public String bigFaceTextsTrimmed[] = new String[] { "[刀]", "[足球]", "[便便]", "[咖啡]",
			"[饭]", "[玫瑰]", "[凋谢]", "[爱心]", "[心碎]", "[礼物]", "[太阳]",
			"[月亮]", "[强]", "[呲牙]", "[弱]", "[握手]", "[胜利]", "[西瓜]",
			"[冷汗]", "[擦汗]", "[抠鼻]" };

	public int largeFaceIds[] = new int[] { R.drawable.face99, R.drawable.face100,
			R.drawable.face101, R.drawable.face102, R.drawable.face103,
			R.drawable.face104, R.drawable.face105, R.drawable.face106,
			R.drawable.face107, R.drawable.face108, R.drawable.face109,
			R.drawable.face110, R.drawable.face111, R.drawable.face112,
			R.drawable.face113, R.drawable.face114, R.drawable.face115,
			R.drawable.face116, R.drawable.face117, R.drawable.face118,
			R.drawable.face119, R.drawable.face120, R.drawable.face121,
			R.drawable.face122, R.drawable.face123, R.drawable.face124,
			R.drawable.face22, R.drawable.face55 };

	String largeFaceTexts[] = new String[] { "[鼓掌]", "[糗大]", "[坏笑]",
			"[左哼]", "[右哼]", "[哈欠]", "[鄙视]", "[委屈]", "[快哭]", "[阴险]",
			"[亲亲]", "[吓 ]", "[可怜]", "[菜刀]", "[啤酒]", "[篮球]", "[乒乓]",
			"[示爱]", "[瓢虫]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]", "[爱你]",
			"[NO]", "[OK]", "[白眼]", "[炸弹]" };

	public String largeFaceTextsTrimmed[] = new String[] { "[鼓掌]", "[糗大]", "[坏笑]",
			"[左哼]", "[右哼]", "[哈欠]", "[鄙视]", "[委屈]", "[快哭]", "[阴险]",
			"[亲亲]", "[吓]", "[可怜]", "[菜刀]", "[啤酒]", "[篮球]", "[乒乓]",
			"[示爱]", "[瓢虫]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]", "[爱你]",
			"[NO]", "[OK]", "[白眼]", "[炸弹]" };

	/**
	 * Must stay the concatenation of faceTexts, extraFaceTexts, bigFaceTexts and largeFaceTexts in
	 * that order (21 + 21 + 21 + 28 = 91 entries). The index offsets in getView depend on it.
	 */
	String[] allFaceTexts = { "[惊讶]", "[撇嘴]", "[色咪]", "[发呆]", "[得意]",
			"[流泪]", "[害羞]", "[闭嘴]", "[睡 ]", "[大哭]", "[尴尬]", "[发怒]",
			"[调皮]", "[呲牙]", "[微笑]", "[难过]", "[酷 ]", "[抓狂]", "[吐 ]",
			"[偷笑]", "[可爱]", "[傲慢]", "[饥饿]", "[困 ]", "[惊恐]", "[流汗]",
			"[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘 ]", "[晕 ]",
			"[折磨]", "[衰 ]", "[骷髅]", "[敲打]", "[再见]", "[猪头]", "[拥抱]",
			"[蛋糕]", "[闪电]", "[刀 ]", "[足球]", "[便便]", "[咖啡]", "[饭 ]",
			"[玫瑰]", "[凋谢]", "[爱心]", "[心碎]", "[礼物]", "[太阳]", "[月亮]",
			"[强 ]", "[呲牙]", "[弱 ]", "[握手]", "[胜利]", "[西瓜]", "[冷汗]",
			"[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大]", "[坏笑]", "[左哼]", "[右哼]",
			"[哈欠]", "[鄙视]", "[委屈]", "[快哭]", "[阴险]", "[亲亲]", "[吓 ]",
			"[可怜]", "[菜刀]", "[啤酒]", "[篮球]", "[乒乓]", "[示爱]", "[瓢虫]",
			"[抱拳]", "[勾引]", "[拳头]", "[差劲]", "[爱你]", "[NO]", "[OK]", "[白眼]",
			"[炸弹]" };
	/**
	 * Scratch lists shared by every getView call. They are cleared before each text row is parsed
	 * and read only during that same call.
	 */
	private List<Integer> selfFaceIds = new ArrayList<Integer>();
	private List<Integer> otherFaceIds = new ArrayList<Integer>();
	private List<String> selfFaceTexts = new ArrayList<String>();
	private List<String> otherFaceTexts = new ArrayList<String>();
	Context context;
	private LayoutInflater inflater;
	List<IM> messages;
	Application_ttd appState;
	private AudioManager audioManager;
	private SensorManager sensorManager;
	private Sensor sensor;

	public ChatAdapter(Context context, List<IM> messages,
			AudioManager audioManager,
			SensorManager sensorManager, Sensor sensor) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.messages = messages;
		appState = Application_ttd.getInstance();
		this.audioManager=audioManager;
		this.sensorManager = sensorManager;
		this.sensor = sensor;

		// 根据听筒开关设置音量和音频模式
		if(appState.talkState.equals("off")){
			// talkState must be non-null. The system stream is set to its maximum in both
			// branches. "off" keeps the normal audio mode; any other value turns the speakerphone
			// off and uses communication mode, which on Android routes voice playback to the
			// earpiece.
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), AudioManager.FLAG_PLAY_SOUND);
			System.out.println("------------app.talkon.equals off---------------------");	
			audioManager.setMode(AudioManager.MODE_NORMAL); 
		}else{
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), AudioManager.FLAG_PLAY_SOUND);
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 	
			System.out.println("------------app.talkon.equals on---------------------");
		}

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when messages are inserted above a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder = null;
		// Rows are recycled. The holder is built only on inflation and taken from the tag
		// afterwards, so every branch below must set the visibility of each view it depends on.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.near_im_item_list, null);
			holder = new MessageViewHolder(this);
			holder.selfText = convertView.findViewById(R.id.user);
			holder.otherText = convertView.findViewById(R.id.an);
			holder.otherAvatar = convertView.findViewById(R.id.iv_user);
			holder.selfAvatar = convertView.findViewById(R.id.iv_an);
			holder.otherLayout = convertView.findViewById(R.id.linear1);
			holder.selfLayout = convertView.findViewById(R.id.linear2);
			holder.otherPhoto = convertView.findViewById(R.id.iv_photo_left);
			holder.selfPhoto = convertView.findViewById(R.id.iv_photo_right);
			holder.timeText = convertView.findViewById(R.id.tv_time);
			holder.selfFaceLayout = convertView.findViewById(R.id.linear3);
			holder.otherFaceLayout = convertView.findViewById(R.id.linear4);
			holder.selfFaceScroll = convertView
					.findViewById(R.id.hs3);
			holder.otherFaceScroll = convertView
					.findViewById(R.id.hs4);
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		Bitmap bitmap = null;
		// Only image messages (type 2) look up a bitmap, keyed by chat id and image.
		if (messages.get(position).getChatMessageTyped() == 2) {
			bitmap = ChatImageCache.getInstance().getBitmap(
					"" + messages.get(position).getChatId(),
					messages.get(position).getImage());
		}

		// The sender id is turned into a string to compare with the local user id. Matching rows
		// use the self views; every other row uses the other-side views.
		if (appState.userId.equals(messages.get(position).getSenderUserId()
				+ "")) {
			holder.otherPhoto.setVisibility(View.GONE);
			holder.selfPhoto.setVisibility(View.GONE);
			holder.otherText.setVisibility(View.GONE);
			holder.selfText.setVisibility(View.VISIBLE);
			holder.otherAvatar.setVisibility(View.GONE);
			holder.selfAvatar.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			holder.otherFaceLayout.setVisibility(View.GONE);
			holder.otherFaceScroll.setVisibility(View.GONE);
			holder.selfFaceLayout.setVisibility(View.GONE);// ----表情----
			holder.selfFaceScroll.setVisibility(View.GONE);
			holder.selfLayout.setVisibility(View.VISIBLE);

			// Type 0 is text, type 1 shows a voice bubble with a click listener, and type 2 shows
			// the cached bitmap.
			if (messages.get(position).getChatMessageTyped() == 0) {
				holder.selfText.setBackgroundResource(R.drawable.dialog_box1);
				// a recycled voice row must not play its voice from this text
				holder.selfText.setOnClickListener(null);

				holder.selfPhoto.setVisibility(View.GONE);
				String message = messages.get(position).getMessage();
				selfFaceIds.clear();
				selfFaceTexts.clear();
				holder.selfFaceLayout.removeAllViews();

				// 统一表情文字的写法，使其与表情表中的文字一致
				if (message.contains("色咪咪")) {
					message = message.replaceAll("色咪咪", "色咪");
				}
				if (message.contains("睡 ")) {
					message = message.replaceAll("睡 ", "睡");
				}
				if (message.contains("睡") && !message.contains("睡 ")) {
					message = message.replaceAll("睡", "睡 ");
				}
				if (message.contains("酷 ")) {
					message = message.replaceAll("酷 ", "酷");
				}
				if (message.contains("酷")) {
					message = message.replaceAll("酷", "酷 ");
				}
				if (message.contains("吐 ")) {
					message = message.replaceAll("吐 ", "吐");
				}
				if (message.contains("吐")) {
					message = message.replaceAll("吐", "吐 ");
				}
				if (message.contains("困 ")) {
					message = message.replaceAll("困 ", "困");
				}
				if (message.contains("困")) {
					message = message.replaceAll("困", "困 ");
				}
				if (message.contains("嘘 ")) {
					message = message.replaceAll("嘘 ", "嘘");
				}
				if (message.contains("嘘")) {
					message = message.replaceAll("嘘", "嘘 ");
				}
				if (message.contains("晕 ")) {
					message = message.replaceAll("晕 ", "晕");
				}
				if (message.contains("晕")) {
					message = message.replaceAll("晕", "晕 ");
				}
				if (message.contains("衰 ")) {
					message = message.replaceAll("衰 ", "衰");
				}
				if (message.contains("衰")) {
					message = message.replaceAll("衰", "衰 ");
				}
				if (message.contains("刀 ")) {
					message = message.replaceAll("刀 ", "刀");
				}
				if (message.contains("刀")) {
					message = message.replaceAll("刀", "刀 ");
				}
				if (message.contains("饭 ")) {
					message = message.replaceAll("饭 ", "饭");
				}
				if (message.contains("饭")) {
					message = message.replaceAll("饭", "饭 ");
				}
				if (message.contains("强 ")) {
					message = message.replaceAll("强 ", "强");
				}
				if (message.contains("强")) {
					message = message.replaceAll("强", "强 ");
				}
				if (message.contains("弱 ")) {
					message = message.replaceAll("弱 ", "弱");
				}
				if (message.contains("弱")) {
					message = message.replaceAll("弱", "弱 ");
				}
				if (message.contains("菜刀 ")) {
					message = message.replaceAll("菜刀 ", "菜刀");
				}
				if (message.contains("糗大了")) {
					message = message.replaceAll("糗大了", "糗大");
				}
				if (message.contains("左哼哼")) {
					message = message.replaceAll("左哼哼", "左哼");
				}
				if (message.contains("右哼哼")) {
					message = message.replaceAll("右哼哼", "右哼");
				}
				if (message.contains("快哭了")) {
					message = message.replaceAll("快哭了", "快哭");
				}
				if (message.contains("吓 ")) {
					message = message.replaceAll("吓 ", "吓");
				}
				if (message.contains("吓")) {
					message = message.replaceAll("吓", "吓 ");
				}

				// 找到表情后记录其图片和文字，并把表情标记为"[FACE_MARK ]"
				char[] c = message.toCharArray();
				// Every face text is exactly four chars, so i stops four chars before the end and
				// substring(i, i + 4) stays in range. A message shorter than four chars finds no
				// face.
				for (int i = 0; i < c.length - 3; i++) {
					for (int j = 0; j < allFaceTexts.length; j++) {
						if (message.substring(i, i + 4).equals(allFaceTexts[j])) {
							// allFaceTexts is the four text tables joined in order, so j 0-20,
							// 21-41, 42-62 and 63-90 map to faceIds, extraFaceIds, bigFaceIds and
							// largeFaceIds with offsets 0, 21, 42 and 63. For example, j = 45
							// gives bigFaceIds[3].
							if (j <= 20) {
								selfFaceIds.add(faceIds[j]);
								selfFaceTexts.add(faceTexts[j]);
							} else if (j >= 21 && j <= 41) {
								selfFaceIds.add(extraFaceIds[j - 21]);
								selfFaceTexts.add(extraFaceTexts[j - 21]);
							} else if (j >= 42 && j <= 62) {
								selfFaceIds.add(bigFaceIds[j - 42]);
								selfFaceTexts.add(bigFaceTexts[j - 42]);
							} else if (j >= 63 && j <= 91) {
								selfFaceIds.add(largeFaceIds[j - 63]);
								selfFaceTexts.add(largeFaceTexts[j - 63]);
							}
							System.out.println("-------------------zpoule--");
							// Marking example: "[微笑]" becomes "[FACE_MARK ]" here and "[FACE_MARK]" once
							// spaces are stripped. A padded one-char text such as "[睡 ]" becomes that
							// as well, so every face ends as the same three-char marker.
							c[i + 1] = FACE_MARK.charAt(0);
							c[i + 2] = ' ';
							// message is rebuilt from c after each match so the next substring
							// reads the marked text. This is also why a text listed twice (indexes
							// 13 and 55 share one) only records the image from the first table.
							message = "";
							for (int k = 0; k < c.length; k++) {
								message = message + c[k];
							}

						}
					}
				}
				// All spaces are removed here, including those the user typed, so each marker is
				// exactly "[FACE_MARK]".
				String selfMsg = message.replaceAll(" ", "");
				LogUtil.log("----------message--------" + selfMsg);
				if (selfFaceIds.size() != 0) {

					holder.selfText.setText("");
					holder.selfLayout.setVisibility(View.VISIBLE);
					holder.selfFaceLayout.setVisibility(View.GONE);
					holder.selfFaceScroll.setVisibility(View.GONE);

					holder.selfText.setVisibility(View.VISIBLE);
					// "[FACE_MARK]"换成表情图片，其余字符原样显示
					char[] cAll = selfMsg.toCharArray();
					int k = 0;
					for (int i = 0; i < cAll.length; i++) {
						if (i < cAll.length - 2) {

							if ((cAll[i] + "").equals("[")
									&& (cAll[i + 1] + "").equals(FACE_MARK)
									&& (cAll[i + 2] + "").equals("]")) {
								holder.selfText.append(EmojiUtil.getEmojiSpan(context,
										selfFaceIds.get(k), selfFaceTexts
												.get(k)));
								k++;
							} else if (i > 0) {
								if ((cAll[i] + "").equals(FACE_MARK)
										|| (cAll[i - 1] + "").equals(FACE_MARK)
										|| (cAll[i + 1] + "").equals(FACE_MARK)) {

								} else {
									holder.selfText.append(cAll[i] + "");
								}
							} else {
								if ((cAll[i + 1] + "").equals(FACE_MARK)) {

								} else {
									holder.selfText.append(cAll[i] + "");
								}
							}
						} else if (i == cAll.length - 1) {
							if ((cAll[i - 1] + "").equals(FACE_MARK)) {

							} else {
								holder.selfText.append(cAll[i] + "");
							}
						} else {
							if ((cAll[i] + "").equals(FACE_MARK)
									|| (cAll[i - 1] + "").equals(FACE_MARK)
									|| (cAll[i + 1] + "").equals(FACE_MARK)) {

							} else {
								holder.selfText.append(cAll[i] + "");
							}
						}

					}
				} else {

						// Without faces the raw message is shown, so the name normalization above
						// never reaches the screen.
						holder.selfLayout.setVisibility(View.VISIBLE);
					holder.selfFaceLayout.setVisibility(View.GONE);
					holder.selfFaceScroll.setVisibility(View.GONE);
					holder.selfText.setText(messages.get(position).getMessage() + "");

				}

			} else if (messages.get(position).getChatMessageTyped() == 2) {

				holder.selfLayout.setVisibility(View.GONE);
				holder.selfFaceLayout.setVisibility(View.GONE);// ----表情----
				holder.selfFaceScroll.setVisibility(View.GONE);
				holder.selfPhoto.setVisibility(View.VISIBLE);
				try {
					holder.selfPhoto.setImageBitmap(bitmap);
				} catch (Exception e) {
				}
			} else if (messages.get(position).getChatMessageTyped() == 1) {
				holder.selfFaceLayout.setVisibility(View.GONE);// ----表情----
				holder.selfFaceScroll.setVisibility(View.GONE);
				holder.selfLayout.setVisibility(View.VISIBLE);
				holder.selfPhoto.setVisibility(View.GONE);
				holder.selfText.setText("");
				holder.selfText.setBackgroundResource(R.drawable.dialog_b);
				// A new listener is set on every bind so the click carries the current position of
				// the recycled row.
				holder.selfText.setOnClickListener(new SelfAudioClickListener(this, position));

			}

			ImageLoader.load(holder.selfAvatar,
					Application_ttd.getInstance().selfAvatarUrl);

		} else if (!appState.userId.equals(messages.get(position).getSenderUserId()
				+ "")) {
			holder.otherPhoto.setVisibility(View.GONE);
			holder.selfPhoto.setVisibility(View.GONE);
			holder.selfText.setVisibility(View.GONE);
			holder.otherText.setVisibility(View.VISIBLE);
			holder.otherAvatar.setVisibility(View.VISIBLE);
			holder.selfAvatar.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherFaceLayout.setVisibility(View.GONE);
			holder.otherFaceScroll.setVisibility(View.GONE);
			holder.selfLayout.setVisibility(View.GONE);
			holder.selfFaceLayout.setVisibility(View.GONE);// ----表情----
			holder.selfFaceScroll.setVisibility(View.GONE);

			if (messages.get(position).getChatMessageTyped() == 0) {
				holder.otherText.setBackgroundResource(R.drawable.dialog_box2);
				holder.otherText.setOnClickListener(null);
				holder.otherLayout.setVisibility(View.VISIBLE);

				holder.otherPhoto.setVisibility(View.GONE);
				String message = messages.get(position).getMessage();

				otherFaceIds.clear();
				otherFaceTexts.clear();
				holder.otherFaceLayout.removeAllViews();
				// 统一表情文字的写法，使其与表情表中的文字一致
				if (message.contains("色咪咪")) {
					message = message.replaceAll("色咪咪", "色咪");
				}
				if (message.contains("睡 ")) {
					message = message.replaceAll("睡 ", "睡");
				}
				if (message.contains("睡")) {
					message = message.replaceAll("睡", "睡 ");
				}
				if (message.contains("酷 ")) {
					message = message.replaceAll("酷 ", "酷");
				}
				if (message.contains("酷")) {
					message = message.replaceAll("酷", "酷 ");
				}
				if (message.contains("吐 ")) {
					message = message.replaceAll("吐 ", "吐");
				}
				if (message.contains("吐")) {
					message = message.replaceAll("吐", "吐 ");
				}
				if (message.contains("困 ")) {
					message = message.replaceAll("困 ", "困");
				}
				if (message.contains("困")) {
					message = message.replaceAll("困", "困 ");
				}
				if (message.contains("嘘 ")) {
					message = message.replaceAll("嘘 ", "嘘");
				}
				if (message.contains("嘘")) {
					message = message.replaceAll("嘘", "嘘 ");
				}
				if (message.contains("晕 ")) {
					message = message.replaceAll("晕 ", "晕");
				}
				if (message.contains("晕")) {
					message = message.replaceAll("晕", "晕 ");
				}
				if (message.contains("衰 ")) {
					message = message.replaceAll("衰 ", "衰");
				}
				if (message.contains("衰")) {
					message = message.replaceAll("衰", "衰 ");
				}
				if (message.contains("刀 ")) {
					message = message.replaceAll("刀 ", "刀");
				}
				if (message.contains("刀")) {
					message = message.replaceAll("刀", "刀 ");
				}
				if (message.contains("饭 ")) {
					message = message.replaceAll("饭 ", "饭");
				}
				if (message.contains("饭")) {
					message = message.replaceAll("饭", "饭 ");
				}
				if (message.contains("强 ")) {
					message = message.replaceAll("强 ", "强");
				}
				if (message.contains("强")) {
					message = message.replaceAll("强", "强 ");
				}
				if (message.contains("弱 ")) {
					message = message.replaceAll("弱 ", "弱");
				}
				if (message.contains("弱")) {
					message = message.replaceAll("弱", "弱 ");
				}
				if (message.contains("菜刀 ")) {
					message = message.replaceAll("菜刀 ", "菜刀");
				}
				if (message.contains("糗大了")) {
					message = message.replaceAll("糗大了", "糗大");
				}
				if (message.contains("左哼哼")) {
					message = message.replaceAll("左哼哼", "左哼");
				}
				if (message.contains("右哼哼")) {
					message = message.replaceAll("右哼哼", "右哼");
				}
				if (message.contains("快哭了")) {
					message = message.replaceAll("快哭了", "快哭");
				}
				if (message.contains("吓 ")) {
					message = message.replaceAll("吓 ", "吓");
				}
				if (message.contains("吓")) {
					message = message.replaceAll("吓", "吓 ");
				}

				// 找到表情后记录其图片和文字，并把表情标记为"[FACE_MARK ]"
				char[] c = message.toCharArray();
				for (int i = 0; i < c.length - 3; i++) {
					for (int j = 0; j < allFaceTexts.length; j++) {
						if (message.substring(i, i + 4).equals(allFaceTexts[j])) {
							if (j <= 20) {
								otherFaceIds.add(faceIds[j]);
								otherFaceTexts.add(faceTexts[j]);
							} else if (j >= 21 && j <= 41) {
								otherFaceIds.add(extraFaceIds[j - 21]);
								otherFaceTexts.add(extraFaceTexts[j - 21]);
							} else if (j >= 42 && j <= 62) {
								otherFaceIds.add(bigFaceIds[j - 42]);
								otherFaceTexts.add(bigFaceTexts[j - 42]);
							} else if (j >= 63 && j <= 91) {
								otherFaceIds.add(largeFaceIds[j - 63]);
								otherFaceTexts.add(largeFaceTexts[j - 63]);
							}
							System.out.println("-------------------zpoule--");
							c[i + 1] = FACE_MARK.charAt(0);
							c[i + 2] = ' ';
							message = "";
							for (int k = 0; k < c.length; k++) {
								message = message + c[k];
							}

						}
					}
				}
				String otherMsg = message.replaceAll(" ", "");
				LogUtil.log("----------message--------" + otherMsg);
				if (otherFaceIds.size() != 0) {

					holder.otherText.setText("");
					holder.otherLayout.setVisibility(View.VISIBLE);

					holder.otherFaceLayout.setVisibility(View.GONE);
					holder.otherFaceScroll.setVisibility(View.GONE);
					holder.selfText.setVisibility(View.GONE);
					// "[FACE_MARK]"换成表情图片，其余字符原样显示
					char[] cAll = otherMsg.toCharArray();
					int k = 0;
					for (int i = 0; i < cAll.length; i++) {
						if (i < cAll.length - 2) {
							if ((cAll[i] + "").equals("[")
									&& (cAll[i + 1] + "").equals(FACE_MARK)
									&& (cAll[i + 2] + "").equals("]")) {
								holder.otherText.append(EmojiUtil.getEmojiSpan(context,
										otherFaceIds.get(k), otherFaceTexts
												.get(k)));
								k++;
							} else if (i > 0) {
								if ((cAll[i] + "").equals(FACE_MARK)
										|| (cAll[i - 1] + "").equals(FACE_MARK)
										|| (cAll[i + 1] + "").equals(FACE_MARK)) {

								} else {
									holder.otherText.append(cAll[i] + "");
								}
							} else {
								if ((cAll[i + 1] + "").equals(FACE_MARK)) {

								} else {
									holder.otherText.append(cAll[i] + "");
								}
							}
						} else if (i == cAll.length - 1) {

							if ((cAll[i - 1] + "").equals(FACE_MARK)) {

							} else {
								holder.otherText.append(cAll[i] + "");
							}
						} else {
							if ((cAll[i] + "").equals(FACE_MARK)
									|| (cAll[i - 1] + "").equals(FACE_MARK)
									|| (cAll[i + 1] + "").equals(FACE_MARK)) {

							} else {
								holder.otherText.append(cAll[i] + "");
							}
						}

					}
				} else {
					holder.otherLayout.setVisibility(View.VISIBLE);
					holder.otherFaceLayout.setVisibility(View.GONE);
					holder.otherFaceScroll.setVisibility(View.GONE);

		// This one exact text is shown as a fixed replacement text instead.
		if (messages.get(position).getMessage().equals("你们已经是好友了")) {

						holder.otherText.setText("你好");

					} else {
						holder.otherText.setText(messages.get(position).getMessage() + "");
					}

				}

			} else if (messages.get(position).getChatMessageTyped() == 2) {

				holder.otherText.setBackgroundResource(R.drawable.dialog_box2);

				holder.otherLayout.setVisibility(View.GONE);

				holder.otherFaceLayout.setVisibility(View.GONE);
				holder.otherFaceScroll.setVisibility(View.GONE);
				holder.otherPhoto.setVisibility(View.VISIBLE);
				try {
					holder.otherPhoto.setImageBitmap(bitmap);
				} catch (Exception e) {
				}
			} else if (messages.get(position).getChatMessageTyped() == 1) {
				holder.otherLayout.setVisibility(View.VISIBLE);

				holder.otherFaceScroll.setVisibility(View.GONE);

				holder.otherPhoto.setVisibility(View.GONE);

				holder.otherText.setText("");
				holder.otherText.setBackgroundResource(R.drawable.dialog_ba);
				holder.otherText.setOnClickListener(new OtherAudioClickListener(this, position));

			}

			ImageLoader.load(holder.otherAvatar,
					Application_ttd.getInstance().otherAvatarUrl);

		}

		// Photo and avatar listeners are also rebuilt on every bind for the same reason.
		holder.otherPhoto.setOnClickListener(new OtherPhotoClickListener(this, position));

		holder.selfPhoto.setOnClickListener(new SelfPhotoClickListener(this, position));

		// The first row always shows its time. Later rows show it only when the gap to the
		// previous message reads as more than one minute.
		if (position != 0) {
			Date date1 = TimeUtil.parseDate(messages.get(position).getTime());
			Date date2 = TimeUtil
					.parseDate(messages.get(position - 1).getTime());
			long timeMill1 = TimeUtil.toMillis(date1);
			long timeMill2 = TimeUtil.toMillis(date2);
			// The whole gap counts: a 5-minute or a 61-minute gap shows the time.
			if ((timeMill1 - timeMill2) / 60000 > 1) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(messages.get(position).getTime());
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		} else {
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(messages.get(position).getTime());
		}

		holder.otherAvatar.setOnClickListener(new OtherAvatarClickListener(this, position));

		holder.selfAvatar.setOnClickListener(new SelfAvatarClickListener(this));

		return convertView;
	}
}
