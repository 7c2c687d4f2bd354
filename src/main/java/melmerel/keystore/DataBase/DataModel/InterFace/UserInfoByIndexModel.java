/*
 * Bundles four figures: an int friend count, a list of message strings, a String price and an int
 * activation count, each with a setter and getter that store and return the value as given, so the
 * list is shared with whoever passed it in.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class UserInfoByIndexModel {
    private int friendNum;//好友在线人数
    private List<String> newsList;//最新消息
    private String price;//当月收益
    private int activeNum;//当月激活数

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setNewsList(List<String> newsList) {
        this.newsList = newsList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public List<String> getNewsList() {
        return newsList;
    }

    public String getPrice() {
        return price;
    }

    public int getActiveNum() {
        return activeNum;
    }
}
