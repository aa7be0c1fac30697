/*
 * Keeps a process-wide result string and flag in static fields and builds status strings shaped as
 * resultStatus={code};memo={message};result={text}. Each canned getter looks up a ResultStatus by
 * its own code and passes that status's code and message to formatResult with an empty result.
 */
package app.result;

public class ResultUtil {
    /**
     * Static and shared by every caller: the last setResult call wins, and nothing here resets it.
     */
    public static String result;
    public static boolean resultFlag;

    public static void setResult(String result) {
        ResultUtil.result = result;
    }

    public static String getDoubleRequestResult() {
        ResultStatus status = ResultStatus.fromCode(ResultStatus.DOUBLE_REQUEST.getCode());
        return formatResult(status.getCode(), status.getMessage(), "");
    }

    public static boolean isResultFlag() {
        return resultFlag;
    }

    public static String getResult() {
        return result;
    }

    public static String getParamsErrorResult() {
        ResultStatus status = ResultStatus.fromCode(ResultStatus.PARAMS_ERROR.getCode());
        return formatResult(status.getCode(), status.getMessage(), "");
    }

    public static void setResultFlag(boolean resultFlag) {
        ResultUtil.resultFlag = resultFlag;
    }

    public static String getCanceledResult() {
        ResultStatus status = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
        return formatResult(status.getCode(), status.getMessage(), "");
    }

    /**
     * Plain concatenation with no escaping, so braces inside memo or result pass straight through;
     * for example (1, "ok", "") gives resultStatus={1};memo={ok};result={}.
     */
    public static String formatResult(int resultStatus, String memo, String result) {
        return "resultStatus={" +
                resultStatus +
                "};memo={" +
                memo +
                "};result={" +
                result +
                "}";
    }
}
