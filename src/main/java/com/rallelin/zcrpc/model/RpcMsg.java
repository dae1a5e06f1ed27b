/*
 * Catalogue of fixed error codes and display texts used to build RpcException and
 * BusinessException instances. Each constant holds a negative numeric code as a string, plus a
 * message that usually repeats that code in parentheses. toStringMsg renders the pair as a small
 * JSON object. Codes are grouped by range, so a new entry should take a free number inside its
 * group's range.
 */
package com.rallelin.zcrpc.model;

public enum RpcMsg {

    /**
     * -99x range: command-level failures such as timeouts, interruption and missing parameters;
     * -995 is the only entry whose message does not end with its code.
     */
    RPC_CMD_REQUEST_OUTTIME("-990", "网络请求超时(-990)"),
    RPC_CMD_RESPONSE_OUTTIME("-991", "服务响应超时(-991)"),
    RPC_CMD_INTERRUPTED("-992", "rpc Interrupted error(-992)"),
    RPC_CMD_PARAM_NULL_ERR("-993", "rpc param is error null(-993)"),
    RPC_CMD_CENTER_NULL_ERR("-994", "server center is error null(-994)"),
    RPC_CMD_NET_ERR("-995", "请检查网络链接"),

    /**
     * -98x range: server-side context, package checking and package format errors.
     */
    RPC_SERVER_CONTEXT_ERR("-981", "rpc context is null(-981)"),
    RPC_SERVER_PACKAGE_CHECK_ERR("-982", "rpc receive package is error(-982)"),
    RPC_SERVER_PACKAGE_FORMAT_ERR("-983", "rpc receive package data format error ArrayIndexOut(-983)"),
    RPC_SERVER_PACKAGE_FORMAT_NULL_ERR("-984", "rpc receive package data format error null(-984)"),
    RPC_SERVER_PACKAGE_EXPORT_ERR("-985", "rpc receive packagedata format export error run(-985)"),
    RPC_SERVER_FILESESSION_NULL_ERR("-986", "rpc file session is null(-986)"),

    /**
     * -90x and -91x range: socket, tag, command mode and port errors; -910 to -914 are the ones
     * ServerConfig raises from its setters.
     */
    RPC_SOCKET_IP_PARAM_ERR("-901", "IP格式有误,数据通信失败(-901)"),
    RPC_SOCKET_IO_ERR("-902", "网络异常中断,业务操作失败(-902)"),
    RPC_SOCKET_ERR("-903", "网络连接断开,业务操作失败(-903)"),
    RPC_CHECK_NET_IP_ERR("-904", "未检测到网络,通信连接失败(-904)"),
    /**
     * -905 and -907 carry the same text, so only the code tells them apart.
     */
    RPC_CHECK_TAG_ERR("-905", "check tag data type err(-905)"),
    RPC_CREATE_TAG_ERR("-906", "check rpc_tag data length err(-906)"),
    RPC_TAG_TYPE_ERR("-907", "check tag data type err(-907)"),
    RPC_TAG_EXPORT_ERR("-908", "export data length err(-908)"),
    RPC_TAG_IMPORT_ERR("-909", "import data length err(-909)"),
    RPC_CMD_MODE_ERR("-910", "cmd model err(-910)"),
    RPC_LOCAL_PORT_ERR("-911", "client port err(-911)"),
    /**
     * -913 is declared before -912, so ordinal order does not follow code order here.
     */
    RPC_GSM_GPRS_PORT_ERR("-913", "server gsm gprs port err(-913)"),
    RPC_POLL_PORT_ERR("-912", "client poll port err(-912)"),
    RPC_GSMR_GPRS_PORT_ERR("-914", "server gsmr gprs port err(-914)"),
    RPC_PROTOCOL_FORMER_ERR("-915", "[协议通信]服务响应数据传输格式有误,请联系管理员(-915)"),

    /**
     * -921 to -943: file transfer task, compression, content checking and concurrency-limit
     * errors.
     */
    RPC_FILE_TASK_OUTTIME("-921", "rpc file task cmd time out(-921)"),
    RPC_FILE_COMPRESS("-922", "file compress_flag 不一致(-922)"),
    RPC_FILE_CONTENT_CHECK_ERR("-923", "file content error(-923)"),
    RPC_FILE_FORMAT_CHECK_ERR("-924", "file content format error(-924)"),
    RPC_FILE_TASK_REPEAT("-925", "该下载任务正在下载中,不能重复加载该任务(-925)"),
    RPC_FILE_ADD_GETDATA("-926", "fSession is null 追加文件下载任务失败(-926)"),
    RPC_FILE_NOT_FOUND("-927", "createFile FileNotFoundException(-927)"),
    RPC_FILE_IOEXCEPTION("-928", "createFile IOException(-928)"),
    RPC_FILE_UPGZIPILE("-929", "upGzipile error(-929)"),
    RPC_FILE_POINT_LENGTH("-930", "validatePoint data length is error(-930)"),
    RPC_FILE_POINT_HEADER_INFOR("-931", "validatePoint pointByte head infor is error(-931)"),
    RPC_FILE_POINT_DATA_INFOR("-932", "validatePoint pointByte data infor is error(-932)"),
    RPC_FILE_TASK_INTERRUPTED("-933", "rpc file task status is Interrupted(-933)"),
    RPC_FILE_TASK_UPDATE_BLK_ERR("-934", "rpc file task update blk error(-934)"),
    RPC_FILE_TASK_STOP("-935", "rpc file task stop(-935)"),
    RPC_FILE_TASK_ADD_ERR("-936", "加载文件下载任务时失败!文件并发数已达上限(-936)"),
    RPC_FILE_NOT_DOWNLOAD_ERR("-937", "文件还没有下载完成,读取文件内容失败(-937)"),
    RPC_FILE_PUT_TASK_ADD_ERR("-938", "加载文件上传任务时失败!文件并发数已达上限(-938)"),
    RPC_FILE_TASK_ADD_TYPE_ERR("-939", "加载文件任务时失败!任务业务类型不匹配(-939)"),
    RPC_FILE_MD5_CHECK_ERR("-940", "MD5校验失败(-940)"),
    RPC_FILE_READ_INDEXOUTOF("-941", "read file IndexOutOfBoundsException(-941)"),
    RPC_FILE_PUT_ADD_ERR("-942", "加载文件上传任务时失败!文件并发数已达上限(-942)"),
    RPC_FILE_PUT_REPEAT("-943", "该上传任务正在上传中,不能重复加载该任务(-943)"),

    /**
     * -944 to -950: asynchronous submission failures; -944 and -947 to -949 share the same text
     * apart from the code.
     */
    RPC_SUBMIT_EXECUTIONEXCEPTION("-944", "异步事务提交处理失败(-944)"),
    RPC_SUBMIT_TIMEOUTEXCEPTION("-945", "异步事务提交处理未完成超时(-945)"),
    RPC_SUBMIT_INTERRUPTEDEXCEPTION("-946", "异步事务提交处理异常中断(-946)"),
    RPC_SUBMIT_IOEXCEPTION("-947", "异步事务提交处理失败(-947)"),
    RPC_SUBMIT_CLASSNOTFOUNDEXCEPTION("-948", "异步事务提交处理失败(-948)"),
    RPC_SUBMIT_FILE_COTENXT_ERR("-949", "异步事务提交处理失败(-949)"),
    RPC_SUBMIT_HAVE_NOT_SET_ERR("-950", "异步事务没有设置(-950)"),

    /**
     * -95x range: request filtering errors such as a missing center, session or context, or a
     * command without permission.
     */
    RPC_FILTER_NO_ERR("-951", "非法请求(-951)"),
    RPC_FILTER_NO_CENTER_ERR("-952", "rpc read server center error(-952)"),
    RPC_FILTER_NO_SESSION_ERR("-953", "rpc read rpc session error(-953)"),
    RPC_FILTER_NO_SOCKET_ERR("-954", "rpc start socket server error(-954)"),
    RPC_FILTER_PHONE_CHECK_ERR("-955", "rpc check phone param error(-955)"),
    RPC_FILTER_NO_CONTEXT_ERR("-956", "rpc context is null(-956)"),
    RPC_FILTER_CMD_PERMISSION_ERR("-957", "该命令没有权限(-957)"),

    /**
     * -96x range: compression, encoding and response protocol errors in business data.
     */
    RPC_DATA_COMPRESS("-960", "数据压缩失败(-960)"),
    RPC_DATA_UNCOMPRESS("-961", "数据解压缩失败(-961)"),
    RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION("-962", "数据编码格式转化失败(-962)"),
    RPC_DATA_ERROR("-963", "业务数据处理错误(-963)"),
    RPC_DATA_RESPONSE_ERROR("-964", "业务数据协议格式错误(-964)"),
    RPC_FILE_DATA_RESPONSE_ERROR("-965", "业务大数据协议格式错误(-965)"),

    /**
     * -1xx range: device initialisation and business-operation checks.
     */
    BM_INIT_SIMID_ERR("-101", "初始化SIM卡号错误, 长度不是11位(-101)"),
    BM_INIT_DEVID_ERR("-102", "初始化设备号错误, 长度不是 14或15位(-102)"),
    BM_INIT_SDID_ERR("-103", "初始化SD卡号错误, 长度不是8位(-103)"),
    BM_INIT_SIMID_CHECK_ERR("-104", "校验SIM卡号错误, 不是合法数字(-104)"),
    BM_STARTDATE_CHECK_ERR("-111", "始发车次日期格式有误(-111)"),
    BM_DBCZ_LOGINUSER_CHECK_ERR("-112", "该车次未登乘,请先登乘后再车长补登作业(-112)"),
    BM_LOGOUTUSER_CHECK_ERR("-113", "该车次未登乘,请先登乘后再退乘(-113)"),
    BM_LOGINUSER_ERR("-114", "该车次已经登乘,请勿重复登乘(-114)"),
    BM_SERVICE_PARAM_ERR("-115", "业务参数错误(-115)"),
    BM_SERVER_TIME_CHECK_ERR("-116", "终端机时间与服务器时间相差过大,请调整终端机时间后再重新登乘(-116)"),
    
    /**
     * -2xx range: data protocol format and business permission errors; -201 to -205 share one text
     * apart from the code.
     */
    BP_CHECK_BEGIN_ERR("-201", "数据协议格式错误(-201)"),
    BP_CHECK_END_ERR("-202", "数据协议格式错误(-202)"),
    BP_CHECK_LENGTH_ERR("-203", "数据协议格式错误(-203)"),
    BP_CHECK_ERR("-204", "数据协议格式错误(-204)"),
    BP_RECEIVE_TAG_ERR("-205", "数据协议格式错误(-205)"),
    BP_RECEIVE_USER_TRAIN_ERR("-206", "业务权限数据有误(-206)"),

    BP_RECEIVE_USER_DATE_ERR("-207", "业务权限数据有误(-207)"),
    BP_RECEIVE_USER_KYD_ERR("-208", "业务权限数据有误(-208)"),
    BP_APPLY_SEAT_COUNTNUM_ERR("-209", "席位申请数据有误(-209)"),
    BP_APPLY_SEAT_PARAM_ERR("-210", "席位申请数据有误(-210)"),
    BP_VALIDATE_SEAT_COUNTNUM_ERR("-211", "席位确认数据有误(-211)"),
    BP_VALIDATE_SEAT_PARAM_ERR("-212", "席位确认数据有误(-212)"),
    BP_CANNEL_SEAT_COUNTNUM_ERR("-213", "席位取消数据有误(-213)"),
    BP_CANNEL_SEAT_PARAM_ERR("-214", "席位取消数据有误(-214)"),
    
    BP_DBCZ_ERR("-215", "业务权限受限(-215)"),
    BP_CMD_ERR("-216", "业务受限(-216)"),

    /**
     * The lone semicolon ends the constant list, so a new constant goes above it with a trailing
     * comma.
     */
    ;

    private String code;

    private String message;

    private RpcMsg(String code, String message) {
        this.code=code;
        this.message=message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The code is written unquoted, so it appears as a JSON number while the message is quoted:
     * RPC_CMD_REQUEST_OUTTIME gives {"code":-990,"message":"..."}.
     */
    public String toStringMsg() {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

}
