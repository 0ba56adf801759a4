/*
 * Parses a JSON text into a nested tree in which TextModel holds a Response, and the Response
 * holds a RequestId and an Error with Code and Message. getGsonModel is the entry point. Gson
 * fills the private fields by reflection, matching JSON keys to the capitalised field names.
 */
package com.quamedex.ssbsqidas.kbdwry.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TextModel {

    private ResponseModel Response;

    public ResponseModel getResponse() {
        return Response;
    }

    public void setResponse(ResponseModel Response) {
        this.Response = Response;
    }

    public static TextModel getGsonModel(String data) {
        // An empty string yields null without parsing, and any exception thrown during parsing is
        // printed and also yields null, so callers must check the result for null.
        if (data.isEmpty()) return null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures TextModel as the target type passed to
            // fromJson.
            Type type = new TypeToken<TextModel>() {
            }.getType();
            return gson.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static class ResponseModel {

        private ErrorModel Error;
        private String RequestId;

        public ErrorModel getError() {
            return Error;
        }

        public void setError(ErrorModel Error) {
            this.Error = Error;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public static class ErrorModel {

            private String Code;
            private String Message;

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }
        }
    }
}
