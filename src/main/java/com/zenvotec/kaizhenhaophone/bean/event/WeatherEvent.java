package com.zenvotec.kaizhenhaophone.bean.event;

/** New weather text for the driving screen. */
public class WeatherEvent {
    private String weather;

    public WeatherEvent(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }
}
