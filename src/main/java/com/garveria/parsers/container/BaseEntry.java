package com.garveria.parsers.container;

// This is the base container for the card data
public abstract class BaseEntry {

}
