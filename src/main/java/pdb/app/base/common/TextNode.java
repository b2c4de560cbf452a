package pdb.app.base.common;

import java.util.List;

/**
 * 接口用于表示“内容节点”
 * 可以获取文本、显示属性以及父节点
 */
public interface TextNode {

    /**
     * 获取节点对应的文本内容
     * @param detailed 是否需要更详细的文本描述
     */
    String getText(boolean detailed);

    /**
     * 获取当前节点的条目列表
     */
    List<TextNode> getItems();

    /**
     * 获取当前节点的数量
     */
    int getCount();

    // ===== UI相关属性 =====
    Integer getMinWidth();   // 最小宽度
    Integer getMaxWidth();   // 最大宽度
    int getPadding();    // 内边距
    Integer getIconRes();    // 图标资源ID
    Integer getColor();      // 文字颜色
    Integer getTextSize();   // 字体大小

    /**
     * 设置父节点
     * @param parent 父节点对象
     */
    void setParent(TextNode parent);

    /**
     * 获取当前节点的唯一标识 ID
     * @return 节点 ID
     */
    int id();

    /**
     * 获取父节点
     * @return 父节点对象
     */
    TextNode getParent();

    /**
     * Helpers for calling getText with defaults; bit 0 of mask means the caller omitted detailed.
     */
    abstract class Defaults {
        /**
         * 调用 getText，mask 的第 0 位置位时 detailed 使用默认值 false
         */
        public static String getTextWithDefaults(TextNode node, boolean detailed, int mask, Object marker) {
            // A non-null marker is never accepted, so callers must pass null here.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: text");
            }
            // Bit 0 set forces detailed to false; for example, mask 1 with detailed true still
            // calls getText(false).
            return node.getText((mask & 1) != 0 ? false : detailed);
        }
    }
}
