package cn.selmero.plus.baseadapter.recyclerview.support;

/**
 * 分组的参数设置
 */
public interface SectionSupport<T> {

    /**
     * sectionHeader 布局id
     */
    int sectionHeaderLayoutId();

    /**
     * sectionHeader 上的标题id
     */
    int sectionTitleTextViewId();

    /**
     * 绑定对应的header和footer标题
     *
     * @param t 元素
     */
    String getTitle(T t);
}
