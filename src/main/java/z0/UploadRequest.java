/*
 * Describes one file upload: a file name, an optional MIME type, an opaque request object, an
 * integer type and one content source. The source is a file path, an OkInputStream or a byte
 * array. Requests are made through Builder, whose fromFile, fromStream and fromBytes each call
 * build and then set their own source field. A request made by one of them therefore has only that
 * source set, and the getters for the other sources return null.
 */
package z0;

import com.squareup.okhttp.internal.io.OkInputStream;

import java.io.File;

public class UploadRequest {

    public String fileName;
    public String mimeType;
    public String filePath;
    public OkInputStream stream;
    public byte[] content;
    public Object request;
    /**
     * Copied from Builder; its meaning is left to the code that reads getType, and it stays 0
     * unless setType is called.
     */
    public int type = 0;

    public UploadRequest(){

    }

    public int getType() {
        return type;
    }

    public Object getRequest() {
        return request;
    }

    public byte[] getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public OkInputStream getStream() {
        return stream;
    }

    /**
     * setFileName and setRequest must be called before any from method or build, because build
     * rejects a missing file name or request. The builder is not reset, so it can create several
     * requests that share these settings.
     */
    public static class Builder {
        public String fileName;
        public String mimeType;
        public Object request;
        public int type = 0;

        public Builder setFileName(String fileName) {
            if (fileName == null) {
                throw new NullPointerException("fileName param is null");
            }
            this.fileName = fileName;
            return this;
        }

        /**
         * Stores only the file's absolute path; the file is not opened or checked for existence
         * here.
         */
        public UploadRequest fromFile(File file) {
            if (file == null) {
                throw new NullPointerException("file is null");
            }

            UploadRequest uploadRequest = build();
            uploadRequest.filePath = file.getAbsolutePath();

            return uploadRequest;
        }

        public UploadRequest fromStream(OkInputStream stream) {
            if (stream == null) {
                throw new NullPointerException("stream is null");
            }

            UploadRequest uploadRequest = build();
            uploadRequest.stream = stream;

            return uploadRequest;
        }

        /**
         * The array is stored by reference, so later changes to it are visible through getContent.
         */
        public UploadRequest fromBytes(byte[] fileContent) {
            if (fileContent == null) {
                throw new NullPointerException("fileContent is null");
            }

            UploadRequest uploadRequest = build();
            uploadRequest.content = fileContent;
            return uploadRequest;
        }

        /**
         * The new object is filled before the checks, but a NullPointerException for a missing
         * fileName or request means it is never returned. mimeType may stay null.
         */
        public final UploadRequest build() {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.request = request;
            uploadRequest.type = type;
            uploadRequest.mimeType = mimeType;
            uploadRequest.fileName = fileName;

            if (this.fileName == null) {
                throw new NullPointerException("fileName param is null");
            }

            if (request == null) {
                throw new NullPointerException("request param is null");
            }
            return uploadRequest;
        }

        /**
         * 设置mime type
         *
         * @param mimeType mime type
         * @return self
         */
        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * 设置请求
         *
         * @return self
         */
        public Builder setRequest(Object request) {
            // Null is rejected here and checked again in build.
            if (request == null) {
                throw new NullPointerException("request param is null");
            }
            this.request = request;
            return this;
        }

        /**
         * 设置请求类型
         *
         * @return self
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
