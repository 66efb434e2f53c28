package model;

/**
 * 空模型
 */
public class EmptyModel {
}
