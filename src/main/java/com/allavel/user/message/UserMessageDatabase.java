/*
 * Wraps one local SQLite file that holds a user_message table. The constructor opens the file and
 * makes sure the table exists. query maps raw SQL rows to UserMessage objects, insert stores one
 * message, and deleteByIds removes messages by a comma-separated id list. Failures are caught and
 * logged rather than thrown, so callers see an empty or partial list, or an unchanged table.
 */
package com.allavel.user.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allavel.common.Logger;

import java.util.ArrayList;
import java.util.List;

public final class UserMessageDatabase {
	
	Context context;
	private SQLiteDatabase database;
	public UserMessageDatabase(Context context){
		this.context=context;
		String tableName = "create table user_message (ID INTEGER PRIMARY KEY,TYPE INTEGER,STATUS INTEGER,FROMUSERNAME TEXT,TOUSERNAME TEXT,MSGDATE TEXT,CONTENT TEXT);";
		database = this.context.openOrCreateDatabase("ks_sql.db", SQLiteDatabase.OPEN_READWRITE, null);
		try{
				// Running CREATE on a table that already exists throws, and the catch handles it,
				// so constructing this class again still works.
				database.execSQL(tableName);
		} catch (Exception e) {
			Logger.verbose("UserMessageSqlLiteHelper", "Create Table t_user err,table exists.");
		}
		Logger.verbose("UserMessageSqlLiteHelper", "db path="+database.getPath());
	}
	
	public final List query(String sql, String[] params){
		Logger.verbose("UserMessageSqlLiteHelper", "query sql:"+sql);
		List list = new ArrayList();
		Cursor cursor = null;
		try{
			
			 cursor = database.rawQuery(sql,params );
			// The count drives the loop, so an empty result returns an empty list without reading
			// any row.
			int total = cursor.getCount();
			Logger.verbose("UserMessageSqlLiteHelper", "total:"+total);
			cursor.moveToFirst();
			for(int i=0; i<total;i++){
				UserMessage item = new UserMessage();
				// Columns are read by name, so the SELECT must return all seven.
				item.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				item.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
				item.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				item.setMsgDate(cursor.getString(cursor.getColumnIndex("MSGDATE")));
				item.setFromUserName(cursor.getString(cursor.getColumnIndex("FROMUSERNAME")));
				item.setToUserName(cursor.getString(cursor.getColumnIndex("TOUSERNAME")));	
				item.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return list;
	}
	
	public final void insert(UserMessage message){
		try{
			
			// The values follow the column order of the statement below, not the table's order;
			// STATUS is always written as 1.
			Object[] param = {message.getId(),message.getType(),message.getContent(),message.getMsgDate(),message.getFromUserName(),message.getToUserName(),1};
			String sql = "insert into user_message (ID,TYPE,CONTENT,MSGDATE,FROMUSERNAME,TOUSERNAME,STATUS) values (?,?,?,?,?,?,?)";
			Logger.verbose("UserMessageSqlLiteHelper", "insert sql:"+sql);
			database.execSQL(sql,param);
		}catch(Exception e){
			if(database!=null)
				database.close();
			Logger.verbose("UserMessageSqlLiteHelper", "insert Exception");
		}
	}
			
	public final void deleteByIds(String ids){
		try{
			// 逗号分隔的 ID 逐个绑定为参数, 不直接拼进 SQL
			String[] idList = String.valueOf(ids).split(",");
			StringBuilder placeholders = new StringBuilder();
			for(int i=0; i<idList.length; i++){
				if(i>0)
					placeholders.append(",");
				placeholders.append("?");
				idList[i] = idList[i].trim();
			}
			String sql = "delete from user_message where ID in("+placeholders+")";
			Logger.verbose("UserMessageSqlLiteHelper", "delete sql:"+sql);
			database.execSQL(sql, idList);
		}catch(Exception e){
			
			if(database!=null)
				database.close();
			Logger.verbose("UserMessageSqlLiteHelper", "delete Exception");
		}
	}
}
