package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * 描述了通过{@link ShapeAppearanceModel}设置或检索形状外观模型的组件的接口。
 */
public interface HasShapeAppearance {

    /**
     * 设置形状外观模型
     */
    void setShapeAppearanceModel(@NonNull ShapeAppearanceModel material);

    /**
     * 返回当前的形状外观模型。
     */
    @NonNull
    ShapeAppearanceModel getShapeAppearanceModel();
}
