package com.dc.angry.api.interfaces;

public interface ICompressHandler {
}
