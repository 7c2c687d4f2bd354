/*
 * Stores local user login records in one SQLite table, treating the phone number as the key for
 * upserts. A single process-wide helper owns one shared connection in mDB. openReadLink or
 * openWriteLink must be called before delete, insert, update or query, because those use mDB
 * directly. insert looks up rows with the same phone and updates them, or adds a new row when none
 * exist. closeLink closes the connection and clears it, so the next open call reopens it.
 */
package melmerel.keystore.DataBase.DataHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;

public class UserInfoHelper extends SQLiteOpenHelper {
    private static final String TAG = "UserInfoHelper";
    private static final  String DB_NAME = "userinfo.db"; // 数据库名称
    private static final  String TABLE_NAME = "user_info"; // 表名称
    private static final int DB_VERSION = 1; // 数据库版本
    /**
     * Shared connection. It is null before the first open call and after closeLink.
     */
    private SQLiteDatabase mDB = null;
    /**
     * Static, so the context and version from the first getInstance call fix the instance for the
     * whole process.
     */
    private static UserInfoHelper mHelper = null; // 数据库帮助器的实例
    private UserInfoHelper(Context context) {// 该函数是私有的，因为采用了单例模式
        super(context, DB_NAME, null, DB_VERSION);
    }
    private UserInfoHelper(Context context, int version) {// 该函数是私有的，因为采用了单例模式
        super(context, DB_NAME, null, version);
    }

    /**
     * A positive version builds with that version, and 0 or less falls back to DB_VERSION 1. Once
     * an instance exists, the arguments are ignored: calling getInstance(ctx, 2) after
     * getInstance(ctx, 0) still returns the version-1 helper.
     */
    public static UserInfoHelper getInstance(Context context, int version) {
        if (version > 0 && mHelper == null) {
            mHelper = new UserInfoHelper(context, version);
        } else if (mHelper == null) {
            mHelper = new UserInfoHelper(context);
        }
        return mHelper;
    }// 打开数据库的读连接

    /**
     * An already open connection is returned unchanged, whichever open method created it.
     */
    public SQLiteDatabase openReadLink() {
        if (mDB == null || !mDB.isOpen()) {// isOpen判断数据库是否已打开，需要判断是否已经关闭了连接
            mDB = mHelper.getReadableDatabase();// 打开返回一个只读的数据库，mDb是全局变量数据库，这样后续操作就会使用到该数据库。
        }
        return mDB;
    }
    // 打开数据库的写连接
    public SQLiteDatabase openWriteLink() {
        if (mDB == null || !mDB.isOpen()) {// 判断数据库是否已经关闭了
            mDB = mHelper.getWritableDatabase();// 返回一个可变的数据库，如可以写入操作。同样将调用返回的类数据库赋值给全局变量mDb。
        }
        return mDB;
    }

    // 关闭数据库连接
    public void closeLink() {
        if (mDB != null && mDB.isOpen()) { // 判断数据库存在且是处于已开启状态
            mDB.close();
            // Clearing the field makes the next open call fetch a fresh connection.
            mDB = null;
        }
    }
    // 获取数据库名称
    public String getDBName() {
        // getDatabaseName returns the name given to the constructor, which is always DB_NAME here.
        return mHelper != null ? mHelper.getDatabaseName() : DB_NAME;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {//创建数据库
        // Dropping the table first means the statement below always builds exactly this schema.
        String drop_sql = "DROP TABLE IF EXISTS " + TABLE_NAME + ";"; // 删除现有表格
        db.execSQL(drop_sql);
        // Column order matters: query reads columns by index, with _id at 0 and userPhone through
        // userImg at 1 to 8.
        String create_sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
                "userPhone VARCHAR NOT NULL," +
                "userPassword VARCHAR NOT NULL," +
                "userId INTEGER NOT NULL," +
                "userCode VARCHAR," +
                "oBrandId VARCHAR NOT NULL," +
                "loginState INTEGER NOT NULL," +
                "userName VARCHAR," +
                "userImg VARCHAR" +
                ");";
        Log.d(TAG, "create_sql:" + create_sql);
        db.execSQL(create_sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { // 升级数据库
        Log.d(TAG, "onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
    }

    /**
     * The condition is a raw WHERE clause. A null condition deletes every row. Returns the number
     * of rows removed.
     */
    public int delete(String condition) {
        int count = mDB.delete(TABLE_NAME,condition,null);
        return count;
    }
    public int deleteAll(){
        int count = 0;
        try {
            // A null mDB throws NullPointerException, which is caught, so the method returns 0.
            count = mDB.delete(TABLE_NAME,"1=1",null);
        }catch (NullPointerException e){e.printStackTrace();}
        return count;
    }
    // 往该表插入一条数据，数据由Userinfo提供
    public long insert(UserInfoModel Userinfo) {
        // Wraps the record in a one-element list so single and batch inserts share the same upsert
        // logic.
        ArrayList<UserInfoModel> Userinfo_array = new ArrayList<>();
        Userinfo_array.add(Userinfo);
        return insert(Userinfo_array);
    }

    // 往该表中插入多条数据，数据由Userinfo_array提供
    @SuppressWarnings("unused")

    public long insert(ArrayList<UserInfoModel> Userinfo_array) {
        // Stays -1 when the list is empty.
        long result = -1;
        for (int i = 0; i < Userinfo_array.size(); i++) {
            UserInfoModel info = Userinfo_array.get(i);
            ArrayList<UserInfoModel> tempArray = new ArrayList<>();
            // sqlEscapeString quotes the phone, so 138 gives "userPhone='138'". A null phone gives
            // "userPhone=NULL", which matches no row in SQL, so the insert branch runs and fails
            // the NOT NULL constraint.
            String condition = String.format("userPhone=%s", info.userPhone == null ? "NULL" : DatabaseUtils.sqlEscapeString(info.userPhone));
            tempArray = query(condition);
            if (tempArray.size() > 0) {
                update(info, condition);
                // For an existing phone, result takes the id field of the first model returned by
                // query.
                result = tempArray.get(0).id;
                continue;
            } else {
                ContentValues cv = new ContentValues();
                cv.put("userId", info.userId);
                cv.put("userCode", info.userCode);
                cv.put("userPassword", info.userPassword);
                cv.put("userPhone", info.userPhone);
                cv.put("oBrandId", info.oBrandId);
                cv.put("loginState", info.loginState);
                cv.put("userName", info.userName);
                cv.put("userImg",info.userImg);
                // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
                result = mDB.insert(TABLE_NAME, "", cv);// 执行插入操作
                // Stops at the first failed insert. Rows written or updated earlier in the loop
                // stay in the table.
                if (result == -1) {
                    return result;
                }
            }
        }
        // Reflects only the last entry processed.
        return result;
    }

    // 根据条件更新指定的记录
    public int update(UserInfoModel Userinfo, String condition) {
        ContentValues cv = new ContentValues();
        cv.put("userId", Userinfo.userId);
        cv.put("userCode", Userinfo.userCode);
        cv.put("userPassword", Userinfo.userPassword);
        cv.put("userPhone", Userinfo.userPhone);
        cv.put("oBrandId", Userinfo.oBrandId);
        cv.put("loginState", Userinfo.loginState);
        cv.put("userName", Userinfo.userName);
        cv.put("userImg",Userinfo.userImg);
        // Updates every row that matches the condition and returns how many changed.
        int count = mDB.update(TABLE_NAME, cv, condition, null);// 执行更新操作
        return count;
    }
    public ArrayList<UserInfoModel> query(String condition) {
        // The condition is pasted in verbatim, so callers must quote values themselves:
        // "userPhone='138'" becomes "select * from user_info where userPhone='138';".
        String sql = String.format("select * from %s where %s;",TABLE_NAME,condition);
        ArrayList<UserInfoModel> betinfo_array = new ArrayList<UserInfoModel>();
        try {
            Cursor cursor = mDB.rawQuery(sql, null);// 执行记录查询动作，该语句返回结果集的游标
            if (cursor.moveToFirst()) { //遍历结果集
                // Reads the columns by index: 1 userPhone, 2 userPassword, 3 userId, 4 userCode, 5
                // oBrandId (read as an int), 6 loginState, 7 userName, 8 userImg. The _id column
                // is not read.
                do {
                    //Cursor的各种get方法当中的参数cloumnIndex的意思是上面结果的列
                    UserInfoModel Userinfo = new UserInfoModel(cursor.getString(1),cursor.getString(2),cursor.getInt(3),cursor.getString(4),cursor.getInt(5),cursor.getInt(6),cursor.getString(7),cursor.getString(8));
                    betinfo_array.add(Userinfo);
                    // Leaving the loop at the last row stands in for checking the result of
                    // moveToNext.
                    if (cursor.isLast()) {// 如果游标已经到了最后一行，则离开循环
                        break;
                    }
                    cursor.moveToNext();// 游标移到下一条记录
                } while (true);
            }
            cursor.close();
        }catch (IllegalStateException e){e.printStackTrace();}
        finally {
            // Because the return is in finally, any exception thrown in the try block is discarded
            // and the rows collected so far are returned. A null mDB therefore gives an empty
            // list.
            return betinfo_array;
        }
    }
}
