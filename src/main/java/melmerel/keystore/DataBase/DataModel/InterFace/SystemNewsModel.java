/*
 * Holds one system message: its text, creation time and remarks, with plain getters and setters;
 * TransactionNewsModel extends it with an amount.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 系统消息. content may hold "title/details".
 */
public class SystemNewsModel {
    /**
     * When content holds "title/details", splitting it is left to the reader; the setter stores
     * the whole text.
     */
    private String content;
    private String createTime;
    private String remarks;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
