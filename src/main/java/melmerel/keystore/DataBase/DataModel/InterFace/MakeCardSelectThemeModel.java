/*
 * Gives theme entries a type of their own while keeping every field and accessor of the tag entry;
 * the constructor only passes its arguments on.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 制卡 主题 (onSelect 仅本地选中状态)
 */
public class MakeCardSelectThemeModel extends MakeCardSelectListModel {

    public MakeCardSelectThemeModel(String id, String imgUrl, String code, String name, String sort, String remarks, String reserve, boolean onSelect) {
        super(id, imgUrl, code, name, sort, remarks, reserve, onSelect);
    }
}
