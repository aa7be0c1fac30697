/*
 * Retrofit converter factory that turns every request argument into a JSON body and every response
 * body into the declared return type, whatever that type is. When CryptoUtil.ENCRYPT is set,
 * outgoing JSON is encrypted and wrapped in an envelope. The data field of a successful response
 * is decrypted and replaced with its parsed form before the whole text is converted to the target
 * type.
 */
package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import app.net.CryptoUtil;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON序列化/反序列化工厂
 **/
public class JsonConverterFactory extends Converter.Factory {

    public static Converter.Factory factory() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returned for every parameter type and annotation set, so no factory registered after
        // this one ever handles request bodies.
        return new RequestBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type);
    }

    public class RequestBodyConverter implements Converter<Object, RequestBody> {
        public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        @Override
        public RequestBody convert(Object value) {
            String paramJson = JSON.toJSONString(value);
            new StringBuilder().append("params          =  : ").append(paramJson);
            if(CryptoUtil.ENCRYPT) {
                // The whole JSON string is encrypted as one value and sent as {"data": ciphertext,
                // "scene": 2}; the scene value is fixed here.
                String encryptData = CryptoUtil.encrypt(paramJson);
                Map<String, Object> params = new HashMap<>();
                params.put("data",encryptData);
                params.put("scene",2);
                return RequestBody.create(mediaType,JSON.toJSONString(params));
            }
            return  RequestBody.create(mediaType,paramJson);
        }
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Type type;

        public ResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            BufferedSource bufferedSource = Okio.buffer(value.source());
            // Reads the entire body as UTF-8 and closes the source, so the body cannot be read a
            // second time.
            String result = bufferedSource.readUtf8();
            bufferedSource.close();
            if(CryptoUtil.ENCRYPT) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    // Only a code of 200 has its data decrypted; any other code is parsed as
                    // received.
                    if(200 == code) {
                        String data = jsonObject.getString("data");
                        String decryptData = CryptoUtil.decrypt(data);
                        jsonObject.remove("data");
                        // The decrypted text is parsed and put back under data, so the target type
                        // sees nested JSON instead of a ciphertext string.
                        jsonObject.put("data",JSON.parseObject(decryptData));
                        String resultJson = jsonObject.toString();
                        new StringBuilder().append("result          =  : ").append(resultJson);
                        return JSON.parseObject(resultJson,type);
                    }else{
                        return JSON.parseObject(result,type);
                    }
                }catch (Throwable throwable) {
                    // Any failure in decryption or parsing is printed, and control falls through
                    // to parsing the original undecrypted text.
                    throwable.printStackTrace();
                }
            }
            new StringBuilder().append("result          =  : ").append(result);
            return JSON.parseObject(result,type);
        }
    }
}
