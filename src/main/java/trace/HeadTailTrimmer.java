/*
 * Cuts a stack trace longer than maxDepth down to exactly maxDepth frames by keeping its first and
 * last frames and dropping the middle.
 */
package trace;

//实现了 StackTraceTrimmer 接口，用于截断堆栈跟踪信息
public class HeadTailTrimmer implements StackTraceTrimmer {
    //最大深度
    public final int maxDepth;

    //构造函数
    public HeadTailTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        //如果堆栈跟踪元素的数量小于或等于最大深度，则直接返回原始堆栈跟踪信息
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }
        //尾部元素的数量（以保留的最大深度的一半为基准）
        int tailSize = maxDepth / 2;
        //头部元素的数量（最大深度减去尾部的数量）
        int headSize = maxDepth - tailSize;
        //创建长度为最大深度的新的堆栈跟踪数组
        StackTraceElement[] result = new StackTraceElement[maxDepth];
        //将原始堆栈跟踪中的头部元素复制到结果数组的开头
        System.arraycopy(stackTrace, 0, result, 0, headSize);
        //将原始堆栈跟踪的尾部元素复制到结果数组的尾部
        System.arraycopy(stackTrace, stackTrace.length - tailSize, result, headSize, tailSize);
        // With 10 frames and maxDepth 5, tailSize is 2 and headSize is 3, so frames 0–2 and 8–9
        // are kept. An odd maxDepth gives the extra frame to the head, and maxDepth 0 yields an
        // empty array.
        return result;
    }
}
