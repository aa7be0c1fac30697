package app.presenter;

public interface ParamsView {

    void onFailure(int row_com_code, int subcode, String string);

    void onRequest(int obj);

    void onSuccess(int obj);
}
