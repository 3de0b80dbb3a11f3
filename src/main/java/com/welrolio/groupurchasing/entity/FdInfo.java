/*
 * Pairs fd_id with fd_name in a serializable value object. The fields use underscores, but the
 * accessors are camel-cased (getFdId, setFdName), so JavaBeans introspection reports the
 * properties fdId and fdName rather than the field names. equals and hashCode both use the two
 * fields, and nulls are allowed.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class FdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fd_id;

    private String fd_name;

    /**
     * @return the fd_id
     */
    public String getFdId() {
        return fd_id;
    }

    /**
     * @param fdId the fd_id to set
     */
    public void setFdId(String fdId) {
        this.fd_id = fdId;
    }

    /**
     * @return the fd_name
     */
    public String getFdName() {
        return fd_name;
    }

    /**
     * @param fdName the fd_name to set
     */
    public void setFdName(String fdName) {
        this.fd_name = fdName;
    }

    /**
     * Method hashCode.
     * @return int
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting from 1, each field adds its hash after a multiply by 31. With both fields null
        // this gives 1 → 31 → 961.
        result = prime * result + ((fd_id == null) ? 0 : fd_id.hashCode());
        result = prime * result + ((fd_name == null) ? 0 : fd_name.hashCode());
        return result;
    }

    /**
     * Method equals.
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast is safe here because the getClass check above has already ruled out other
        // types, including subclasses.
        FdInfo other = (FdInfo) obj;
        if (fd_id == null) {
            if (other.fd_id != null) {
                return false;
            }
        } else if (!fd_id.equals(other.fd_id)) {
            return false;
        }
        if (fd_name == null) {
            if (other.fd_name != null) {
                return false;
            }
        } else if (!fd_name.equals(other.fd_name)) {
            return false;
        }
        return true;
    }

    /**
     * Method toString.
     * @return String
     */
    @Override
    public String toString() {
        return "FdInfo [fd_id=" + fd_id + ", fd_name=" + fd_name + "]";
    }

}
