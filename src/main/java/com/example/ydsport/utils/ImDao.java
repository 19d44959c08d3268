package com.example.ydsport.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.ydsport.bean.IM;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages, one table; a conversation is every row sent or received by the partner.
 */
public class ImDao extends SQLiteOpenHelper {

	private static final String TABLE = "im";
	private static final String PARTNER = "(senderid = ? OR receiverid = ?)";
	private static final String ORDER = "millis, id";

	public ImDao(Context ctx) {
		super(ctx, "yd_im.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, chatuserid INTEGER,"
				+ " senderid INTEGER, receiverid INTEGER, time TEXT, millis INTEGER, isnew INTEGER,"
				+ " chatname TEXT, chatlogo TEXT, message TEXT, image BLOB, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Inserts im as a new row and sets its chatId to the row id; tag is not stored. */
	public synchronized long saveMessage(String tag, IM im) {
		long millis = TimeUtil.toMillis(TimeUtil.parseDate(im.getTime()));
		ContentValues v = new ContentValues();
		v.put("chatuserid", im.getChatUserId());
		v.put("senderid", im.getSenderUserId());
		v.put("receiverid", im.getReceiverUserId());
		v.put("time", im.getTime());
		v.put("millis", millis == 0 ? System.currentTimeMillis() : millis);
		v.put("isnew", im.getIsNew());
		v.put("chatname", im.getChatName());
		v.put("chatlogo", im.getChatLogo());
		v.put("message", im.getMessage());
		v.put("image", im.getImage());
		v.put("type", im.getChatMessageTyped());
		long id = getWritableDatabase().insert(TABLE, null, v);
		im.setChatId((int) id);
		return id;
	}

	/** The conversation with partnerId in time order, from the offset-th message on. */
	public synchronized List<IM> queryMessages(int partnerId, int offset) {
		return query("SELECT * FROM " + TABLE + " WHERE " + PARTNER + " ORDER BY " + ORDER
				+ " LIMIT -1 OFFSET ?", partnerId, offset);
	}

	/** The latest message of the conversation with id (skipping offset), an empty IM when none. */
	public synchronized IM findBySender(int id, int offset) {
		List<IM> list = query("SELECT * FROM " + TABLE + " WHERE " + PARTNER
				+ " ORDER BY millis DESC, id DESC LIMIT 1 OFFSET ?", id, offset);
		return list.isEmpty() ? new IM() : list.get(0);
	}

	public synchronized void clearUnread(int partnerId) {
		getWritableDatabase().execSQL("UPDATE " + TABLE + " SET isnew = 0 WHERE " + PARTNER,
				new Object[] { partnerId, partnerId });
	}

	public synchronized int getUnreadCount() {
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE isnew = 1", null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private List<IM> query(String sql, int partnerId, int offset) {
		List<IM> list = new ArrayList<IM>();
		Cursor c = getReadableDatabase().rawQuery(sql,
				new String[] { "" + partnerId, "" + partnerId, "" + offset });
		try {
			while (c.moveToNext()) {
				IM im = new IM();
				im.setChatId(c.getInt(c.getColumnIndex("id")));
				im.setChatUserId(c.getInt(c.getColumnIndex("chatuserid")));
				im.setSenderUserId(c.getInt(c.getColumnIndex("senderid")));
				im.setReceiverUserId(c.getInt(c.getColumnIndex("receiverid")));
				im.setTime(c.getString(c.getColumnIndex("time")));
				im.setIsNew(c.getInt(c.getColumnIndex("isnew")));
				im.setChatName(c.getString(c.getColumnIndex("chatname")));
				im.setChatLogo(c.getString(c.getColumnIndex("chatlogo")));
				im.setMessage(c.getString(c.getColumnIndex("message")));
				im.setImage(c.getBlob(c.getColumnIndex("image")));
				im.setChatMessageTyped(c.getInt(c.getColumnIndex("type")));
				list.add(im);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
