package san.b;

/**
 * 支持输出的 CallBack
 */
public interface TextCallback {



    /**
     * 获取结果
     *
     * @param res 结果
     */
    void onResult(String res);


}
