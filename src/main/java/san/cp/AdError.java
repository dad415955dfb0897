package san.cp;

public interface AdError {

    /**
     * 开始下载
     *
     * @param info 开始下载实体
     */
    void onStart(toString info);

    /**
     * 暂停下载
     *
     * @param id 暂停下载的项目id
     */
    void onPause(String id);

    /**
     * 下载进展
     *
     * @param id           下载的项目id
     * @param totalBytes   总长
     * @param savedBytes   已下载的数据
     */
    void onProgress(String id, long totalBytes, long savedBytes);

    /**
     * 下载结果
     *
     * @param id      下载的项目id
     * @param success 是否成功
     * @param path    成功后的文件路径
     */
    void onDownloadResult(String id, boolean success, String path);
}
