/*
 * Gson type token for an ApiResponse holding a list of CharacterData categories; the constructor
 * does not use its activity argument.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.SymbolBuilderActivity;

import java.util.List;

import app.dialog.ApiResponse;
import app.dialog.character.CharacterData;

/**
 * 分类 类型转换
 *
 */
public class SymbolClassifyTypeToken extends TypeToken<ApiResponse<List<CharacterData>>> {

    public SymbolClassifyTypeToken(SymbolBuilderActivity activity) {

    }
}
