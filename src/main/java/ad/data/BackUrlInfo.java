/*
 * No constructor or setter here assigns url or btnName, so they stay null unless deserialization
 * or reflection fills them.
 */
package ad.data;

import java.io.Serializable;

/**
 * 退出按钮携带的信息
 */
public class BackUrlInfo implements Serializable {

    private String url;
    private String btnName;

    public String getUrl() {
        return url;
    }

    public String getBtnName() {
        return btnName;
    }

    @Override
    public String toString() {
        return "BackUrlInfo{backUrl='" + url + '\'' +", btnName='" + btnName + '\'' +'}';
    }
}
